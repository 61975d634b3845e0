/*
 * Declares a flat table of named int constants for callers to read as ResourceIds.Ids followed by
 * a field name; no code runs and nothing can change at run time. Within each stretch the values
 * climb by one in the text order of the names' digit suffixes, so x1, x10, x100 and x1000 take
 * 2131165537 to 2131165540 while x2 lands far later at 2131166249. A first pass of 1600 fields
 * uses prefix x; a second pass of 2560 fields reuses the suffixes under prefixes y, resourceId and
 * resId and ends at 2131169696. Each field is a compile-time constant, so compilers copy the
 * values into calling classes, which see a changed value only after being recompiled.
 */
package app.resources;

/**
 * The outer class is final and has no fields of its own; every constant lives in the nested Ids
 * class that follows. Callers therefore need both names, as in ResourceIds.Ids.x1, or a static
 * import of Ids members.
 */
public final class ResourceIds {

    // Integer resource identifiers
    public static final class Ids {

        /**
         * This is the lowest value in the table and the start of the x pass. The next line, x10,
         * is 2131165538, not x2, so the value for x-suffix N cannot be computed as 2131165536 + N;
         * a caller must name the field. The compiler rejects a second field with an existing name
         * but does not check that two fields hold different values, so any edit must keep the run
         * free of gaps and clashes by hand.
         */
        public static final int x1 = 2131165537;
        public static final int x10 = 2131165538;
        /**
         * x100 = 2131165539 is followed by the ten four-digit names x1000 to x1009 before x101
         * appears, because "1000" sorts before "101" as text.
         */
        public static final int x100 = 2131165539;
        /**
         * This is the first four-digit x; x1000 to x1009 take 2131165540 to 2131165549, which
         * pushes x101 to 2131165550.
         */
        public static final int x1000 = 2131165540;
        public static final int x1001 = 2131165541;
        public static final int x1002 = 2131165542;
        public static final int x1003 = 2131165543;
        public static final int x1004 = 2131165544;
        public static final int x1005 = 2131165545;
        public static final int x1006 = 2131165546;
        public static final int x1007 = 2131165547;
        public static final int x1008 = 2131165548;
        public static final int x1009 = 2131165549;
        /**
         * x101 sits 11 above x100 (2131165550 - 2131165539) because x1000 to x1009 lie between
         * them. The same 11-step repeats for x102 = 2131165561 and onward through x109.
         */
        public static final int x101 = 2131165550;
        public static final int x1010 = 2131165551;
        public static final int x1011 = 2131165552;
        public static final int x1012 = 2131165553;
        public static final int x1013 = 2131165554;
        public static final int x1014 = 2131165555;
        public static final int x1015 = 2131165556;
        public static final int x1016 = 2131165557;
        public static final int x1017 = 2131165558;
        public static final int x1018 = 2131165559;
        public static final int x1019 = 2131165560;
        public static final int x102 = 2131165561;
        public static final int x1020 = 2131165562;
        public static final int x1021 = 2131165563;
        public static final int x1022 = 2131165564;
        public static final int x1023 = 2131165565;
        public static final int x1024 = 2131165566;
        public static final int x1025 = 2131165567;
        public static final int x1026 = 2131165568;
        public static final int x1027 = 2131165569;
        public static final int x1028 = 2131165570;
        public static final int x1029 = 2131165571;
        public static final int x103 = 2131165572;
        public static final int x1030 = 2131165573;
        public static final int x1031 = 2131165574;
        public static final int x1032 = 2131165575;
        public static final int x1033 = 2131165576;
        public static final int x1034 = 2131165577;
        public static final int x1035 = 2131165578;
        public static final int x1036 = 2131165579;
        public static final int x1037 = 2131165580;
        public static final int x1038 = 2131165581;
        public static final int x1039 = 2131165582;
        public static final int x104 = 2131165583;
        public static final int x1040 = 2131165584;
        public static final int x1041 = 2131165585;
        public static final int x1042 = 2131165586;
        public static final int x1043 = 2131165587;
        public static final int x1044 = 2131165588;
        public static final int x1045 = 2131165589;
        public static final int x1046 = 2131165590;
        public static final int x1047 = 2131165591;
        public static final int x1048 = 2131165592;
        public static final int x1049 = 2131165593;
        public static final int x105 = 2131165594;
        public static final int x1050 = 2131165595;
        public static final int x1051 = 2131165596;
        public static final int x1052 = 2131165597;
        public static final int x1053 = 2131165598;
        public static final int x1054 = 2131165599;
        public static final int x1055 = 2131165600;
        public static final int x1056 = 2131165601;
        public static final int x1057 = 2131165602;
        public static final int x1058 = 2131165603;
        public static final int x1059 = 2131165604;
        public static final int x106 = 2131165605;
        public static final int x1060 = 2131165606;
        public static final int x1061 = 2131165607;
        public static final int x1062 = 2131165608;
        public static final int x1063 = 2131165609;
        public static final int x1064 = 2131165610;
        public static final int x1065 = 2131165611;
        public static final int x1066 = 2131165612;
        public static final int x1067 = 2131165613;
        public static final int x1068 = 2131165614;
        public static final int x1069 = 2131165615;
        public static final int x107 = 2131165616;
        public static final int x1070 = 2131165617;
        public static final int x1071 = 2131165618;
        public static final int x1072 = 2131165619;
        public static final int x1073 = 2131165620;
        public static final int x1074 = 2131165621;
        public static final int x1075 = 2131165622;
        public static final int x1076 = 2131165623;
        public static final int x1077 = 2131165624;
        public static final int x1078 = 2131165625;
        public static final int x1079 = 2131165626;
        public static final int x108 = 2131165627;
        public static final int x1080 = 2131165628;
        public static final int x1081 = 2131165629;
        public static final int x1082 = 2131165630;
        public static final int x1083 = 2131165631;
        public static final int x1084 = 2131165632;
        public static final int x1085 = 2131165633;
        public static final int x1086 = 2131165634;
        public static final int x1087 = 2131165635;
        public static final int x1088 = 2131165636;
        public static final int x1089 = 2131165637;
        /**
         * x109 = 2131165638 is followed by x1090 to x1099 (2131165639 to 2131165648), and only
         * then by x11, again by text order of the suffix.
         */
        public static final int x109 = 2131165638;
        public static final int x1090 = 2131165639;
        public static final int x1091 = 2131165640;
        public static final int x1092 = 2131165641;
        public static final int x1093 = 2131165642;
        public static final int x1094 = 2131165643;
        public static final int x1095 = 2131165644;
        public static final int x1096 = 2131165645;
        public static final int x1097 = 2131165646;
        public static final int x1098 = 2131165647;
        public static final int x1099 = 2131165648;
        /**
         * x11 is 111 above x10 (2131165649 - 2131165538). The 110 names x100 to x109 and x1000 to
         * x1099 sort between "10" and "11", each taking one value.
         */
        public static final int x11 = 2131165649;
        public static final int x110 = 2131165650;
        /**
         * x110 = 2131165650 comes just before this field, and x1100 to x1109 run up to 2131165660.
         * That puts x111 at 2131165661, again 11 above x110.
         */
        public static final int x1100 = 2131165651;
        public static final int x1101 = 2131165652;
        public static final int x1102 = 2131165653;
        public static final int x1103 = 2131165654;
        public static final int x1104 = 2131165655;
        public static final int x1105 = 2131165656;
        public static final int x1106 = 2131165657;
        public static final int x1107 = 2131165658;
        public static final int x1108 = 2131165659;
        public static final int x1109 = 2131165660;
        public static final int x111 = 2131165661;
        public static final int x1110 = 2131165662;
        public static final int x1111 = 2131165663;
        public static final int x1112 = 2131165664;
        public static final int x1113 = 2131165665;
        public static final int x1114 = 2131165666;
        public static final int x1115 = 2131165667;
        public static final int x1116 = 2131165668;
        public static final int x1117 = 2131165669;
        public static final int x1118 = 2131165670;
        public static final int x1119 = 2131165671;
        public static final int x112 = 2131165672;
        public static final int x1120 = 2131165673;
        public static final int x1121 = 2131165674;
        public static final int x1122 = 2131165675;
        public static final int x1123 = 2131165676;
        public static final int x1124 = 2131165677;
        public static final int x1125 = 2131165678;
        public static final int x1126 = 2131165679;
        public static final int x1127 = 2131165680;
        public static final int x1128 = 2131165681;
        public static final int x1129 = 2131165682;
        public static final int x113 = 2131165683;
        public static final int x1130 = 2131165684;
        public static final int x1131 = 2131165685;
        public static final int x1132 = 2131165686;
        public static final int x1133 = 2131165687;
        public static final int x1134 = 2131165688;
        public static final int x1135 = 2131165689;
        public static final int x1136 = 2131165690;
        public static final int x1137 = 2131165691;
        public static final int x1138 = 2131165692;
        public static final int x1139 = 2131165693;
        public static final int x114 = 2131165694;
        public static final int x1140 = 2131165695;
        public static final int x1141 = 2131165696;
        public static final int x1142 = 2131165697;
        public static final int x1143 = 2131165698;
        public static final int x1144 = 2131165699;
        public static final int x1145 = 2131165700;
        public static final int x1146 = 2131165701;
        public static final int x1147 = 2131165702;
        public static final int x1148 = 2131165703;
        public static final int x1149 = 2131165704;
        public static final int x115 = 2131165705;
        public static final int x1150 = 2131165706;
        public static final int x1151 = 2131165707;
        public static final int x1152 = 2131165708;
        public static final int x1153 = 2131165709;
        public static final int x1154 = 2131165710;
        public static final int x1155 = 2131165711;
        public static final int x1156 = 2131165712;
        public static final int x1157 = 2131165713;
        public static final int x1158 = 2131165714;
        public static final int x1159 = 2131165715;
        public static final int x116 = 2131165716;
        public static final int x1160 = 2131165717;
        public static final int x1161 = 2131165718;
        public static final int x1162 = 2131165719;
        public static final int x1163 = 2131165720;
        public static final int x1164 = 2131165721;
        public static final int x1165 = 2131165722;
        public static final int x1166 = 2131165723;
        public static final int x1167 = 2131165724;
        public static final int x1168 = 2131165725;
        public static final int x1169 = 2131165726;
        public static final int x117 = 2131165727;
        public static final int x1170 = 2131165728;
        public static final int x1171 = 2131165729;
        public static final int x1172 = 2131165730;
        public static final int x1173 = 2131165731;
        public static final int x1174 = 2131165732;
        public static final int x1175 = 2131165733;
        public static final int x1176 = 2131165734;
        public static final int x1177 = 2131165735;
        public static final int x1178 = 2131165736;
        public static final int x1179 = 2131165737;
        public static final int x118 = 2131165738;
        public static final int x1180 = 2131165739;
        public static final int x1181 = 2131165740;
        public static final int x1182 = 2131165741;
        public static final int x1183 = 2131165742;
        public static final int x1184 = 2131165743;
        public static final int x1185 = 2131165744;
        public static final int x1186 = 2131165745;
        public static final int x1187 = 2131165746;
        public static final int x1188 = 2131165747;
        public static final int x1189 = 2131165748;
        public static final int x119 = 2131165749;
        public static final int x1190 = 2131165750;
        public static final int x1191 = 2131165751;
        public static final int x1192 = 2131165752;
        public static final int x1193 = 2131165753;
        public static final int x1194 = 2131165754;
        public static final int x1195 = 2131165755;
        public static final int x1196 = 2131165756;
        public static final int x1197 = 2131165757;
        public static final int x1198 = 2131165758;
        /**
         * x1199 = 2131165759 closes the x11xx names, and x12 takes the very next value,
         * 2131165760.
         */
        public static final int x1199 = 2131165759;
        /**
         * x12 = 2131165760 = x11 + 111, the same stride as before, followed by x120 = 2131165761
         * and x1200 = 2131165762.
         */
        public static final int x12 = 2131165760;
        public static final int x120 = 2131165761;
        public static final int x1200 = 2131165762;
        public static final int x1201 = 2131165763;
        public static final int x1202 = 2131165764;
        public static final int x1203 = 2131165765;
        public static final int x1204 = 2131165766;
        public static final int x1205 = 2131165767;
        public static final int x1206 = 2131165768;
        public static final int x1207 = 2131165769;
        public static final int x1208 = 2131165770;
        public static final int x1209 = 2131165771;
        public static final int x121 = 2131165772;
        public static final int x1210 = 2131165773;
        public static final int x1211 = 2131165774;
        public static final int x1212 = 2131165775;
        public static final int x1213 = 2131165776;
        public static final int x1214 = 2131165777;
        public static final int x1215 = 2131165778;
        public static final int x1216 = 2131165779;
        public static final int x1217 = 2131165780;
        public static final int x1218 = 2131165781;
        public static final int x1219 = 2131165782;
        public static final int x122 = 2131165783;
        public static final int x1220 = 2131165784;
        public static final int x1221 = 2131165785;
        public static final int x1222 = 2131165786;
        public static final int x1223 = 2131165787;
        public static final int x1224 = 2131165788;
        public static final int x1225 = 2131165789;
        public static final int x1226 = 2131165790;
        public static final int x1227 = 2131165791;
        public static final int x1228 = 2131165792;
        public static final int x1229 = 2131165793;
        public static final int x123 = 2131165794;
        public static final int x1230 = 2131165795;
        public static final int x1231 = 2131165796;
        public static final int x1232 = 2131165797;
        public static final int x1233 = 2131165798;
        public static final int x1234 = 2131165799;
        public static final int x1235 = 2131165800;
        public static final int x1236 = 2131165801;
        public static final int x1237 = 2131165802;
        public static final int x1238 = 2131165803;
        public static final int x1239 = 2131165804;
        public static final int x124 = 2131165805;
        public static final int x1240 = 2131165806;
        public static final int x1241 = 2131165807;
        public static final int x1242 = 2131165808;
        public static final int x1243 = 2131165809;
        public static final int x1244 = 2131165810;
        public static final int x1245 = 2131165811;
        public static final int x1246 = 2131165812;
        public static final int x1247 = 2131165813;
        public static final int x1248 = 2131165814;
        public static final int x1249 = 2131165815;
        public static final int x125 = 2131165816;
        public static final int x1250 = 2131165817;
        public static final int x1251 = 2131165818;
        public static final int x1252 = 2131165819;
        public static final int x1253 = 2131165820;
        public static final int x1254 = 2131165821;
        public static final int x1255 = 2131165822;
        public static final int x1256 = 2131165823;
        public static final int x1257 = 2131165824;
        public static final int x1258 = 2131165825;
        public static final int x1259 = 2131165826;
        public static final int x126 = 2131165827;
        public static final int x1260 = 2131165828;
        public static final int x1261 = 2131165829;
        public static final int x1262 = 2131165830;
        public static final int x1263 = 2131165831;
        public static final int x1264 = 2131165832;
        public static final int x1265 = 2131165833;
        public static final int x1266 = 2131165834;
        public static final int x1267 = 2131165835;
        public static final int x1268 = 2131165836;
        public static final int x1269 = 2131165837;
        public static final int x127 = 2131165838;
        public static final int x1270 = 2131165839;
        public static final int x1271 = 2131165840;
        public static final int x1272 = 2131165841;
        public static final int x1273 = 2131165842;
        public static final int x1274 = 2131165843;
        public static final int x1275 = 2131165844;
        public static final int x1276 = 2131165845;
        public static final int x1277 = 2131165846;
        public static final int x1278 = 2131165847;
        public static final int x1279 = 2131165848;
        public static final int x128 = 2131165849;
        public static final int x1280 = 2131165850;
        public static final int x1281 = 2131165851;
        public static final int x1282 = 2131165852;
        public static final int x1283 = 2131165853;
        public static final int x1284 = 2131165854;
        public static final int x1285 = 2131165855;
        public static final int x1286 = 2131165856;
        public static final int x1287 = 2131165857;
        public static final int x1288 = 2131165858;
        public static final int x1289 = 2131165859;
        public static final int x129 = 2131165860;
        public static final int x1290 = 2131165861;
        public static final int x1291 = 2131165862;
        public static final int x1292 = 2131165863;
        public static final int x1293 = 2131165864;
        public static final int x1294 = 2131165865;
        public static final int x1295 = 2131165866;
        public static final int x1296 = 2131165867;
        public static final int x1297 = 2131165868;
        public static final int x1298 = 2131165869;
        public static final int x1299 = 2131165870;
        /**
         * x13 = 2131165871 = 2131165760 + 111, followed by x130 = 2131165872 and x1300 =
         * 2131165873.
         */
        public static final int x13 = 2131165871;
        public static final int x130 = 2131165872;
        public static final int x1300 = 2131165873;
        public static final int x1301 = 2131165874;
        public static final int x1302 = 2131165875;
        public static final int x1303 = 2131165876;
        public static final int x1304 = 2131165877;
        public static final int x1305 = 2131165878;
        public static final int x1306 = 2131165879;
        public static final int x1307 = 2131165880;
        public static final int x1308 = 2131165881;
        public static final int x1309 = 2131165882;
        public static final int x131 = 2131165883;
        public static final int x1310 = 2131165884;
        public static final int x1311 = 2131165885;
        public static final int x1312 = 2131165886;
        public static final int x1313 = 2131165887;
        public static final int x1314 = 2131165888;
        public static final int x1315 = 2131165889;
        public static final int x1316 = 2131165890;
        public static final int x1317 = 2131165891;
        public static final int x1318 = 2131165892;
        public static final int x1319 = 2131165893;
        public static final int x132 = 2131165894;
        public static final int x1320 = 2131165895;
        public static final int x1321 = 2131165896;
        public static final int x1322 = 2131165897;
        public static final int x1323 = 2131165898;
        public static final int x1324 = 2131165899;
        public static final int x1325 = 2131165900;
        public static final int x1326 = 2131165901;
        public static final int x1327 = 2131165902;
        public static final int x1328 = 2131165903;
        public static final int x1329 = 2131165904;
        public static final int x133 = 2131165905;
        public static final int x1330 = 2131165906;
        public static final int x1331 = 2131165907;
        public static final int x1332 = 2131165908;
        public static final int x1333 = 2131165909;
        public static final int x1334 = 2131165910;
        public static final int x1335 = 2131165911;
        public static final int x1336 = 2131165912;
        public static final int x1337 = 2131165913;
        public static final int x1338 = 2131165914;
        public static final int x1339 = 2131165915;
        public static final int x134 = 2131165916;
        public static final int x1340 = 2131165917;
        public static final int x1341 = 2131165918;
        public static final int x1342 = 2131165919;
        public static final int x1343 = 2131165920;
        public static final int x1344 = 2131165921;
        public static final int x1345 = 2131165922;
        public static final int x1346 = 2131165923;
        public static final int x1347 = 2131165924;
        public static final int x1348 = 2131165925;
        public static final int x1349 = 2131165926;
        public static final int x135 = 2131165927;
        public static final int x1350 = 2131165928;
        public static final int x1351 = 2131165929;
        public static final int x1352 = 2131165930;
        public static final int x1353 = 2131165931;
        public static final int x1354 = 2131165932;
        public static final int x1355 = 2131165933;
        public static final int x1356 = 2131165934;
        public static final int x1357 = 2131165935;
        public static final int x1358 = 2131165936;
        public static final int x1359 = 2131165937;
        public static final int x136 = 2131165938;
        public static final int x1360 = 2131165939;
        public static final int x1361 = 2131165940;
        public static final int x1362 = 2131165941;
        public static final int x1363 = 2131165942;
        public static final int x1364 = 2131165943;
        public static final int x1365 = 2131165944;
        public static final int x1366 = 2131165945;
        public static final int x1367 = 2131165946;
        public static final int x1368 = 2131165947;
        public static final int x1369 = 2131165948;
        public static final int x137 = 2131165949;
        public static final int x1370 = 2131165950;
        public static final int x1371 = 2131165951;
        public static final int x1372 = 2131165952;
        public static final int x1373 = 2131165953;
        public static final int x1374 = 2131165954;
        public static final int x1375 = 2131165955;
        public static final int x1376 = 2131165956;
        public static final int x1377 = 2131165957;
        public static final int x1378 = 2131165958;
        public static final int x1379 = 2131165959;
        public static final int x138 = 2131165960;
        public static final int x1380 = 2131165961;
        public static final int x1381 = 2131165962;
        public static final int x1382 = 2131165963;
        public static final int x1383 = 2131165964;
        public static final int x1384 = 2131165965;
        public static final int x1385 = 2131165966;
        public static final int x1386 = 2131165967;
        public static final int x1387 = 2131165968;
        public static final int x1388 = 2131165969;
        public static final int x1389 = 2131165970;
        public static final int x139 = 2131165971;
        public static final int x1390 = 2131165972;
        public static final int x1391 = 2131165973;
        public static final int x1392 = 2131165974;
        public static final int x1393 = 2131165975;
        public static final int x1394 = 2131165976;
        public static final int x1395 = 2131165977;
        public static final int x1396 = 2131165978;
        public static final int x1397 = 2131165979;
        public static final int x1398 = 2131165980;
        public static final int x1399 = 2131165981;
        /**
         * x14 = 2131165982, again 111 above x13. The run continues with x140 = 2131165983 and
         * x1400 = 2131165984.
         */
        public static final int x14 = 2131165982;
        public static final int x140 = 2131165983;
        public static final int x1400 = 2131165984;
        public static final int x1401 = 2131165985;
        public static final int x1402 = 2131165986;
        public static final int x1403 = 2131165987;
        public static final int x1404 = 2131165988;
        public static final int x1405 = 2131165989;
        public static final int x1406 = 2131165990;
        public static final int x1407 = 2131165991;
        public static final int x1408 = 2131165992;
        public static final int x1409 = 2131165993;
        public static final int x141 = 2131165994;
        public static final int x1410 = 2131165995;
        public static final int x1411 = 2131165996;
        public static final int x1412 = 2131165997;
        public static final int x1413 = 2131165998;
        public static final int x1414 = 2131165999;
        public static final int x1415 = 2131166000;
        public static final int x1416 = 2131166001;
        public static final int x1417 = 2131166002;
        public static final int x1418 = 2131166003;
        public static final int x1419 = 2131166004;
        public static final int x142 = 2131166005;
        public static final int x1420 = 2131166006;
        public static final int x1421 = 2131166007;
        public static final int x1422 = 2131166008;
        public static final int x1423 = 2131166009;
        public static final int x1424 = 2131166010;
        public static final int x1425 = 2131166011;
        public static final int x1426 = 2131166012;
        public static final int x1427 = 2131166013;
        public static final int x1428 = 2131166014;
        public static final int x1429 = 2131166015;
        public static final int x143 = 2131166016;
        public static final int x1430 = 2131166017;
        public static final int x1431 = 2131166018;
        public static final int x1432 = 2131166019;
        public static final int x1433 = 2131166020;
        public static final int x1434 = 2131166021;
        public static final int x1435 = 2131166022;
        public static final int x1436 = 2131166023;
        public static final int x1437 = 2131166024;
        public static final int x1438 = 2131166025;
        public static final int x1439 = 2131166026;
        public static final int x144 = 2131166027;
        public static final int x1440 = 2131166028;
        public static final int x1441 = 2131166029;
        public static final int x1442 = 2131166030;
        public static final int x1443 = 2131166031;
        public static final int x1444 = 2131166032;
        public static final int x1445 = 2131166033;
        public static final int x1446 = 2131166034;
        public static final int x1447 = 2131166035;
        public static final int x1448 = 2131166036;
        public static final int x1449 = 2131166037;
        public static final int x145 = 2131166038;
        public static final int x1450 = 2131166039;
        public static final int x1451 = 2131166040;
        public static final int x1452 = 2131166041;
        public static final int x1453 = 2131166042;
        public static final int x1454 = 2131166043;
        /**
         * This is the last field of the eight-space stretch; x1455 = 2131166044, and the next
         * declaration continues at 2131166045.
         */
        public static final int x1455 = 2131166044;
    

    /**
     * The indentation drops to four spaces from here to x490, but no closing brace has appeared,
     * so these fields still belong to Ids and are read as ResourceIds.Ids.x1456. The value
     * 2131166045 is one above x1455.
     */
    public static final int x1456 = 2131166045;

    public static final int x1457 = 2131166046;

    public static final int x1458 = 2131166047;

    public static final int x1459 = 2131166048;

    /**
     * x146 = 2131166049 lands between x1459 (2131166048) and x1460 (2131166050), because "146"
     * sorts after "1459" and before "1460".
     */
    public static final int x146 = 2131166049;

    public static final int x1460 = 2131166050;

    public static final int x1461 = 2131166051;

    public static final int x1462 = 2131166052;

    public static final int x1463 = 2131166053;

    public static final int x1464 = 2131166054;

    public static final int x1465 = 2131166055;

    public static final int x1466 = 2131166056;

    public static final int x1467 = 2131166057;

    public static final int x1468 = 2131166058;

    public static final int x1469 = 2131166059;

    public static final int x147 = 2131166060;

    public static final int x1470 = 2131166061;

    public static final int x1471 = 2131166062;

    public static final int x1472 = 2131166063;

    public static final int x1473 = 2131166064;

    public static final int x1474 = 2131166065;

    public static final int x1475 = 2131166066;

    public static final int x1476 = 2131166067;

    public static final int x1477 = 2131166068;

    public static final int x1478 = 2131166069;

    public static final int x1479 = 2131166070;

    public static final int x148 = 2131166071;

    public static final int x1480 = 2131166072;

    public static final int x1481 = 2131166073;

    public static final int x1482 = 2131166074;

    public static final int x1483 = 2131166075;

    public static final int x1484 = 2131166076;

    public static final int x1485 = 2131166077;

    public static final int x1486 = 2131166078;

    public static final int x1487 = 2131166079;

    public static final int x1488 = 2131166080;

    public static final int x1489 = 2131166081;

    public static final int x149 = 2131166082;

    public static final int x1490 = 2131166083;

    public static final int x1491 = 2131166084;

    public static final int x1492 = 2131166085;

    public static final int x1493 = 2131166086;

    public static final int x1494 = 2131166087;

    public static final int x1495 = 2131166088;

    public static final int x1496 = 2131166089;

    public static final int x1497 = 2131166090;

    public static final int x1498 = 2131166091;

    public static final int x1499 = 2131166092;

    /**
     * x15 = 2131166093, again 111 above x14 (2131165982). It sits between x1499 (2131166092) and
     * x150 (2131166094).
     */
    public static final int x15 = 2131166093;

    public static final int x150 = 2131166094;

    public static final int x1500 = 2131166095;

    public static final int x1501 = 2131166096;

    public static final int x1502 = 2131166097;

    public static final int x1503 = 2131166098;

    public static final int x1504 = 2131166099;

    public static final int x1505 = 2131166100;

    public static final int x1506 = 2131166101;

    public static final int x1507 = 2131166102;

    public static final int x1508 = 2131166103;

    public static final int x1509 = 2131166104;

    /**
     * x151 = 2131166105 is 11 above x150 (2131166094), with x1500 to x1509 between them.
     */
    public static final int x151 = 2131166105;

    public static final int x1510 = 2131166106;

    public static final int x1511 = 2131166107;

    public static final int x1512 = 2131166108;

    public static final int x1513 = 2131166109;

    public static final int x1514 = 2131166110;

    public static final int x1515 = 2131166111;

    public static final int x1516 = 2131166112;

    public static final int x1517 = 2131166113;

    public static final int x1518 = 2131166114;

    public static final int x1519 = 2131166115;

    public static final int x152 = 2131166116;

    public static final int x1520 = 2131166117;

    public static final int x1521 = 2131166118;

    public static final int x1522 = 2131166119;

    public static final int x1523 = 2131166120;

    public static final int x1524 = 2131166121;

    public static final int x1525 = 2131166122;

    public static final int x1526 = 2131166123;

    public static final int x1527 = 2131166124;

    public static final int x1528 = 2131166125;

    public static final int x1529 = 2131166126;

    public static final int x153 = 2131166127;

    public static final int x1530 = 2131166128;

    public static final int x1531 = 2131166129;

    public static final int x1532 = 2131166130;

    public static final int x1533 = 2131166131;

    public static final int x1534 = 2131166132;

    public static final int x1535 = 2131166133;

    public static final int x1536 = 2131166134;

    public static final int x1537 = 2131166135;

    public static final int x1538 = 2131166136;

    public static final int x1539 = 2131166137;

    public static final int x154 = 2131166138;

    public static final int x1540 = 2131166139;

    public static final int x1541 = 2131166140;

    public static final int x1542 = 2131166141;

    public static final int x1543 = 2131166142;

    public static final int x1544 = 2131166143;

    public static final int x1545 = 2131166144;

    public static final int x1546 = 2131166145;

    public static final int x1547 = 2131166146;

    public static final int x1548 = 2131166147;

    public static final int x1549 = 2131166148;

    public static final int x155 = 2131166149;

    public static final int x1550 = 2131166150;

    public static final int x1551 = 2131166151;

    public static final int x1552 = 2131166152;

    public static final int x1553 = 2131166153;

    public static final int x1554 = 2131166154;

    public static final int x1555 = 2131166155;

    public static final int x1556 = 2131166156;

    public static final int x1557 = 2131166157;

    public static final int x1558 = 2131166158;

    public static final int x1559 = 2131166159;

    /**
     * x156 = 2131166160 sits between x1559 (2131166159) and x1560 (2131166161), by the same text
     * ordering.
     */
    public static final int x156 = 2131166160;

    public static final int x1560 = 2131166161;

    public static final int x1561 = 2131166162;

    public static final int x1562 = 2131166163;

    public static final int x1563 = 2131166164;

    public static final int x1564 = 2131166165;

    public static final int x1565 = 2131166166;

    public static final int x1566 = 2131166167;

    public static final int x1567 = 2131166168;

    public static final int x1568 = 2131166169;

    public static final int x1569 = 2131166170;

    public static final int x157 = 2131166171;

    public static final int x1570 = 2131166172;

    public static final int x1571 = 2131166173;

    public static final int x1572 = 2131166174;

    public static final int x1573 = 2131166175;

    public static final int x1574 = 2131166176;

    public static final int x1575 = 2131166177;

    public static final int x1576 = 2131166178;

    public static final int x1577 = 2131166179;

    public static final int x1578 = 2131166180;

    public static final int x1579 = 2131166181;

    public static final int x158 = 2131166182;

    public static final int x1580 = 2131166183;

    public static final int x1581 = 2131166184;

    public static final int x1582 = 2131166185;

    public static final int x1583 = 2131166186;

    public static final int x1584 = 2131166187;

    public static final int x1585 = 2131166188;

    public static final int x1586 = 2131166189;

    public static final int x1587 = 2131166190;

    public static final int x1588 = 2131166191;

    public static final int x1589 = 2131166192;

    public static final int x159 = 2131166193;

    public static final int x1590 = 2131166194;

    public static final int x1591 = 2131166195;

    public static final int x1592 = 2131166196;

    public static final int x1593 = 2131166197;

    public static final int x1594 = 2131166198;

    public static final int x1595 = 2131166199;

    public static final int x1596 = 2131166200;

    public static final int x1597 = 2131166201;

    public static final int x1598 = 2131166202;

    public static final int x1599 = 2131166203;

    /**
     * x16 = 2131166204 = x15 + 111. After this the stride shrinks, because the x suffixes stop at
     * 1600: only x160 to x169 and x1600 sort between x16 and x17.
     */
    public static final int x16 = 2131166204;

    public static final int x160 = 2131166205;

    /**
     * x1600 is the highest x suffix. With no x1601 or above, x161 follows directly at 2131166207,
     * and x161 to x169 rise by one each, for example x162 = 2131166208.
     */
    public static final int x1600 = 2131166206;

    public static final int x161 = 2131166207;

    public static final int x162 = 2131166208;

    public static final int x163 = 2131166209;

    public static final int x164 = 2131166210;

    public static final int x165 = 2131166211;

    public static final int x166 = 2131166212;

    public static final int x167 = 2131166213;

    public static final int x168 = 2131166214;

    public static final int x169 = 2131166215;

    /**
     * x17 is 12 above x16 (2131166216 - 2131166204) because only the eleven names x160 to x169 and
     * x1600 lie between. From here each two-digit step is 11, for example x18 = 2131166227.
     */
    public static final int x17 = 2131166216;

    /**
     * x170 = 2131166217 is one above x17. Since no x1700 exists, x171 follows at 2131166218.
     */
    public static final int x170 = 2131166217;

    public static final int x171 = 2131166218;

    public static final int x172 = 2131166219;

    public static final int x173 = 2131166220;

    public static final int x174 = 2131166221;

    public static final int x175 = 2131166222;

    public static final int x176 = 2131166223;

    public static final int x177 = 2131166224;

    public static final int x178 = 2131166225;

    public static final int x179 = 2131166226;

    public static final int x18 = 2131166227;

    public static final int x180 = 2131166228;

    public static final int x181 = 2131166229;

    public static final int x182 = 2131166230;

    public static final int x183 = 2131166231;

    public static final int x184 = 2131166232;

    public static final int x185 = 2131166233;

    public static final int x186 = 2131166234;

    public static final int x187 = 2131166235;

    public static final int x188 = 2131166236;

    public static final int x189 = 2131166237;

    /**
     * x19 = 2131166238 = x18 + 11, with only x180 to x189 between them.
     */
    public static final int x19 = 2131166238;

    public static final int x190 = 2131166239;

    public static final int x191 = 2131166240;

    public static final int x192 = 2131166241;

    public static final int x193 = 2131166242;

    public static final int x194 = 2131166243;

    public static final int x195 = 2131166244;

    public static final int x196 = 2131166245;

    public static final int x197 = 2131166246;

    public static final int x198 = 2131166247;

    public static final int x199 = 2131166248;

    /**
     * x2 = 2131166249 is 11 above x19 because only x190 to x199 lie between. It is 712 above x1,
     * since 711 names from x10 to x1600 sort before "2".
     */
    public static final int x2 = 2131166249;

    /**
     * x20 = 2131166250, followed by x200 = 2131166251. Two-digit names from here step by 11, for
     * example x21 = 2131166261, because no x2000 or above exists.
     */
    public static final int x20 = 2131166250;

    public static final int x200 = 2131166251;

    public static final int x201 = 2131166252;

    public static final int x202 = 2131166253;

    public static final int x203 = 2131166254;

    public static final int x204 = 2131166255;

    public static final int x205 = 2131166256;

    public static final int x206 = 2131166257;

    public static final int x207 = 2131166258;

    public static final int x208 = 2131166259;

    public static final int x209 = 2131166260;

    public static final int x21 = 2131166261;

    public static final int x210 = 2131166262;

    public static final int x211 = 2131166263;

    public static final int x212 = 2131166264;

    public static final int x213 = 2131166265;

    public static final int x214 = 2131166266;

    public static final int x215 = 2131166267;

    public static final int x216 = 2131166268;

    public static final int x217 = 2131166269;

    public static final int x218 = 2131166270;

    public static final int x219 = 2131166271;

    public static final int x22 = 2131166272;

    public static final int x220 = 2131166273;

    public static final int x221 = 2131166274;

    public static final int x222 = 2131166275;

    public static final int x223 = 2131166276;

    public static final int x224 = 2131166277;

    public static final int x225 = 2131166278;

    public static final int x226 = 2131166279;

    public static final int x227 = 2131166280;

    public static final int x228 = 2131166281;

    public static final int x229 = 2131166282;

    public static final int x23 = 2131166283;

    public static final int x230 = 2131166284;

    public static final int x231 = 2131166285;

    /**
     * Three-digit x names above x200 step by one, since this pass has no four-digit suffix
     * starting with 2 or higher: x232 = 2131166286, x233 = 2131166287.
     */
    public static final int x232 = 2131166286;

    public static final int x233 = 2131166287;

    public static final int x234 = 2131166288;

    public static final int x235 = 2131166289;

    public static final int x236 = 2131166290;

    public static final int x237 = 2131166291;

    public static final int x238 = 2131166292;

    public static final int x239 = 2131166293;

    public static final int x24 = 2131166294;

    public static final int x240 = 2131166295;

    public static final int x241 = 2131166296;

    public static final int x242 = 2131166297;

    public static final int x243 = 2131166298;

    public static final int x244 = 2131166299;

    public static final int x245 = 2131166300;

    public static final int x246 = 2131166301;

    public static final int x247 = 2131166302;

    public static final int x248 = 2131166303;

    public static final int x249 = 2131166304;

    public static final int x25 = 2131166305;

    public static final int x250 = 2131166306;

    public static final int x251 = 2131166307;

    public static final int x252 = 2131166308;

    public static final int x253 = 2131166309;

    public static final int x254 = 2131166310;

    public static final int x255 = 2131166311;

    public static final int x256 = 2131166312;

    public static final int x257 = 2131166313;

    public static final int x258 = 2131166314;

    public static final int x259 = 2131166315;

    public static final int x26 = 2131166316;

    public static final int x260 = 2131166317;

    public static final int x261 = 2131166318;

    public static final int x262 = 2131166319;

    public static final int x263 = 2131166320;

    public static final int x264 = 2131166321;

    public static final int x265 = 2131166322;

    public static final int x266 = 2131166323;

    public static final int x267 = 2131166324;

    public static final int x268 = 2131166325;

    public static final int x269 = 2131166326;

    public static final int x27 = 2131166327;

    public static final int x270 = 2131166328;

    public static final int x271 = 2131166329;

    public static final int x272 = 2131166330;

    public static final int x273 = 2131166331;

    public static final int x274 = 2131166332;

    public static final int x275 = 2131166333;

    public static final int x276 = 2131166334;

    public static final int x277 = 2131166335;

    public static final int x278 = 2131166336;

    public static final int x279 = 2131166337;

    public static final int x28 = 2131166338;

    public static final int x280 = 2131166339;

    public static final int x281 = 2131166340;

    public static final int x282 = 2131166341;

    public static final int x283 = 2131166342;

    public static final int x284 = 2131166343;

    public static final int x285 = 2131166344;

    public static final int x286 = 2131166345;

    public static final int x287 = 2131166346;

    public static final int x288 = 2131166347;

    public static final int x289 = 2131166348;

    public static final int x29 = 2131166349;

    public static final int x290 = 2131166350;

    public static final int x291 = 2131166351;

    public static final int x292 = 2131166352;

    public static final int x293 = 2131166353;

    public static final int x294 = 2131166354;

    public static final int x295 = 2131166355;

    public static final int x296 = 2131166356;

    public static final int x297 = 2131166357;

    public static final int x298 = 2131166358;

    public static final int x299 = 2131166359;

    /**
     * x3 = 2131166360 is 111 above x2 because x20 to x29 and x200 to x299, 110 names, lie between.
     * The same stride separates the single-digit names through x9 = 2131167026, which is 6 × 111
     * above this value.
     */
    public static final int x3 = 2131166360;

    /**
     * x30 = 2131166361, one above x3, and x300 follows at 2131166362.
     */
    public static final int x30 = 2131166361;

    public static final int x300 = 2131166362;

    public static final int x301 = 2131166363;

    public static final int x302 = 2131166364;

    public static final int x303 = 2131166365;

    public static final int x304 = 2131166366;

    public static final int x305 = 2131166367;

    public static final int x306 = 2131166368;

    public static final int x307 = 2131166369;

    public static final int x308 = 2131166370;

    public static final int x309 = 2131166371;

    public static final int x31 = 2131166372;

    public static final int x310 = 2131166373;

    public static final int x311 = 2131166374;

    public static final int x312 = 2131166375;

    public static final int x313 = 2131166376;

    public static final int x314 = 2131166377;

    public static final int x315 = 2131166378;

    public static final int x316 = 2131166379;

    public static final int x317 = 2131166380;

    public static final int x318 = 2131166381;

    public static final int x319 = 2131166382;

    public static final int x32 = 2131166383;

    public static final int x320 = 2131166384;

    public static final int x321 = 2131166385;

    public static final int x322 = 2131166386;

    public static final int x323 = 2131166387;

    public static final int x324 = 2131166388;

    public static final int x325 = 2131166389;

    public static final int x326 = 2131166390;

    public static final int x327 = 2131166391;

    public static final int x328 = 2131166392;

    public static final int x329 = 2131166393;

    public static final int x33 = 2131166394;

    public static final int x330 = 2131166395;

    public static final int x331 = 2131166396;

    public static final int x332 = 2131166397;

    public static final int x333 = 2131166398;

    public static final int x334 = 2131166399;

    public static final int x335 = 2131166400;

    public static final int x336 = 2131166401;

    public static final int x337 = 2131166402;

    public static final int x338 = 2131166403;

    public static final int x339 = 2131166404;

    public static final int x34 = 2131166405;

    public static final int x340 = 2131166406;

    public static final int x341 = 2131166407;

    public static final int x342 = 2131166408;

    public static final int x343 = 2131166409;

    public static final int x344 = 2131166410;

    public static final int x345 = 2131166411;

    public static final int x346 = 2131166412;

    public static final int x347 = 2131166413;

    public static final int x348 = 2131166414;

    public static final int x349 = 2131166415;

    public static final int x35 = 2131166416;

    public static final int x350 = 2131166417;

    public static final int x351 = 2131166418;

    public static final int x352 = 2131166419;

    public static final int x353 = 2131166420;

    public static final int x354 = 2131166421;

    public static final int x355 = 2131166422;

    public static final int x356 = 2131166423;

    public static final int x357 = 2131166424;

    public static final int x358 = 2131166425;

    public static final int x359 = 2131166426;

    /**
     * x36 = 2131166427 = x35 (2131166416) + 11, followed by x360 = 2131166428.
     */
    public static final int x36 = 2131166427;

    public static final int x360 = 2131166428;

    public static final int x361 = 2131166429;

    public static final int x362 = 2131166430;

    public static final int x363 = 2131166431;

    public static final int x364 = 2131166432;

    public static final int x365 = 2131166433;

    public static final int x366 = 2131166434;

    public static final int x367 = 2131166435;

    public static final int x368 = 2131166436;

    public static final int x369 = 2131166437;

    public static final int x37 = 2131166438;

    public static final int x370 = 2131166439;

    public static final int x371 = 2131166440;

    public static final int x372 = 2131166441;

    public static final int x373 = 2131166442;

    public static final int x374 = 2131166443;

    public static final int x375 = 2131166444;

    public static final int x376 = 2131166445;

    public static final int x377 = 2131166446;

    public static final int x378 = 2131166447;

    public static final int x379 = 2131166448;

    public static final int x38 = 2131166449;

    public static final int x380 = 2131166450;

    public static final int x381 = 2131166451;

    public static final int x382 = 2131166452;

    public static final int x383 = 2131166453;

    public static final int x384 = 2131166454;

    public static final int x385 = 2131166455;

    public static final int x386 = 2131166456;

    public static final int x387 = 2131166457;

    public static final int x388 = 2131166458;

    public static final int x389 = 2131166459;

    public static final int x39 = 2131166460;

    public static final int x390 = 2131166461;

    public static final int x391 = 2131166462;

    public static final int x392 = 2131166463;

    public static final int x393 = 2131166464;

    public static final int x394 = 2131166465;

    public static final int x395 = 2131166466;

    public static final int x396 = 2131166467;

    public static final int x397 = 2131166468;

    public static final int x398 = 2131166469;

    public static final int x399 = 2131166470;

    /**
     * x4 = 2131166471, 111 above x3, sitting between x399 (2131166470) and x40 (2131166472).
     */
    public static final int x4 = 2131166471;

    public static final int x40 = 2131166472;

    public static final int x400 = 2131166473;

    public static final int x401 = 2131166474;

    public static final int x402 = 2131166475;

    public static final int x403 = 2131166476;

    public static final int x404 = 2131166477;

    public static final int x405 = 2131166478;

    public static final int x406 = 2131166479;

    public static final int x407 = 2131166480;

    public static final int x408 = 2131166481;

    public static final int x409 = 2131166482;

    public static final int x41 = 2131166483;

    public static final int x410 = 2131166484;

    public static final int x411 = 2131166485;

    public static final int x412 = 2131166486;

    public static final int x413 = 2131166487;

    public static final int x414 = 2131166488;

    public static final int x415 = 2131166489;

    public static final int x416 = 2131166490;

    public static final int x417 = 2131166491;

    public static final int x418 = 2131166492;

    public static final int x419 = 2131166493;

    public static final int x42 = 2131166494;

    public static final int x420 = 2131166495;

    public static final int x421 = 2131166496;

    public static final int x422 = 2131166497;

    public static final int x423 = 2131166498;

    public static final int x424 = 2131166499;

    public static final int x425 = 2131166500;

    public static final int x426 = 2131166501;

    public static final int x427 = 2131166502;

    public static final int x428 = 2131166503;

    public static final int x429 = 2131166504;

    public static final int x43 = 2131166505;

    public static final int x430 = 2131166506;

    public static final int x431 = 2131166507;

    public static final int x432 = 2131166508;

    public static final int x433 = 2131166509;

    public static final int x434 = 2131166510;

    public static final int x435 = 2131166511;

    public static final int x436 = 2131166512;

    public static final int x437 = 2131166513;

    public static final int x438 = 2131166514;

    public static final int x439 = 2131166515;

    /**
     * x44 = 2131166516; the two-digit x4N names step by 11 from x40 = 2131166472 (4 × 11 = 44).
     */
    public static final int x44 = 2131166516;

    public static final int x440 = 2131166517;

    public static final int x441 = 2131166518;

    public static final int x442 = 2131166519;

    public static final int x443 = 2131166520;

    public static final int x444 = 2131166521;

    public static final int x445 = 2131166522;

    public static final int x446 = 2131166523;

    public static final int x447 = 2131166524;

    public static final int x448 = 2131166525;

    public static final int x449 = 2131166526;

    public static final int x45 = 2131166527;

    public static final int x450 = 2131166528;

    public static final int x451 = 2131166529;

    public static final int x452 = 2131166530;

    public static final int x453 = 2131166531;

    public static final int x454 = 2131166532;

    public static final int x455 = 2131166533;

    public static final int x456 = 2131166534;

    public static final int x457 = 2131166535;

    public static final int x458 = 2131166536;

    public static final int x459 = 2131166537;

    public static final int x46 = 2131166538;

    public static final int x460 = 2131166539;

    public static final int x461 = 2131166540;

    public static final int x462 = 2131166541;

    public static final int x463 = 2131166542;

    public static final int x464 = 2131166543;

    public static final int x465 = 2131166544;

    public static final int x466 = 2131166545;

    public static final int x467 = 2131166546;

    public static final int x468 = 2131166547;

    public static final int x469 = 2131166548;

    public static final int x47 = 2131166549;

    public static final int x470 = 2131166550;

    public static final int x471 = 2131166551;

    public static final int x472 = 2131166552;

    public static final int x473 = 2131166553;

    public static final int x474 = 2131166554;

    public static final int x475 = 2131166555;

    public static final int x476 = 2131166556;

    public static final int x477 = 2131166557;

    public static final int x478 = 2131166558;

    public static final int x479 = 2131166559;

    public static final int x48 = 2131166560;

    public static final int x480 = 2131166561;

    public static final int x481 = 2131166562;

    public static final int x482 = 2131166563;

    public static final int x483 = 2131166564;

    public static final int x484 = 2131166565;

    public static final int x485 = 2131166566;

    public static final int x486 = 2131166567;

    public static final int x487 = 2131166568;

    public static final int x488 = 2131166569;

    public static final int x489 = 2131166570;

    public static final int x49 = 2131166571;

    /**
     * This is the last field of the four-space stretch; x490 = 2131166572.
     */
    public static final int x490 = 2131166572;
  

        /**
         * The indentation returns to eight spaces. The fields still belong to Ids, and the run
         * continues one above x490 with x491 = 2131166573.
         */
        public static final int x491 = 2131166573;
        public static final int x492 = 2131166574;
        public static final int x493 = 2131166575;
        public static final int x494 = 2131166576;
        public static final int x495 = 2131166577;
        public static final int x496 = 2131166578;
        public static final int x497 = 2131166579;
        public static final int x498 = 2131166580;
        public static final int x499 = 2131166581;
        /**
         * x5 = 2131166582 is 111 above x4 and sits between x499 (2131166581) and x50 (2131166583).
         */
        public static final int x5 = 2131166582;
        public static final int x50 = 2131166583;
        public static final int x500 = 2131166584;
        public static final int x501 = 2131166585;
        public static final int x502 = 2131166586;
        public static final int x503 = 2131166587;
        public static final int x504 = 2131166588;
        public static final int x505 = 2131166589;
        public static final int x506 = 2131166590;
        public static final int x507 = 2131166591;
        public static final int x508 = 2131166592;
        public static final int x509 = 2131166593;
        public static final int x51 = 2131166594;
        public static final int x510 = 2131166595;
        public static final int x511 = 2131166596;
        public static final int x512 = 2131166597;
        public static final int x513 = 2131166598;
        public static final int x514 = 2131166599;
        public static final int x515 = 2131166600;
        public static final int x516 = 2131166601;
        public static final int x517 = 2131166602;
        public static final int x518 = 2131166603;
        public static final int x519 = 2131166604;
        public static final int x52 = 2131166605;
        public static final int x520 = 2131166606;
        public static final int x521 = 2131166607;
        public static final int x522 = 2131166608;
        public static final int x523 = 2131166609;
        public static final int x524 = 2131166610;
        public static final int x525 = 2131166611;
        public static final int x526 = 2131166612;
        public static final int x527 = 2131166613;
        public static final int x528 = 2131166614;
        public static final int x529 = 2131166615;
        public static final int x53 = 2131166616;
        public static final int x530 = 2131166617;
        public static final int x531 = 2131166618;
        public static final int x532 = 2131166619;
        public static final int x533 = 2131166620;
        public static final int x534 = 2131166621;
        public static final int x535 = 2131166622;
        public static final int x536 = 2131166623;
        public static final int x537 = 2131166624;
        public static final int x538 = 2131166625;
        public static final int x539 = 2131166626;
        public static final int x54 = 2131166627;
        public static final int x540 = 2131166628;
        public static final int x541 = 2131166629;
        public static final int x542 = 2131166630;
        public static final int x543 = 2131166631;
        public static final int x544 = 2131166632;
        public static final int x545 = 2131166633;
        public static final int x546 = 2131166634;
        public static final int x547 = 2131166635;
        public static final int x548 = 2131166636;
        public static final int x549 = 2131166637;
        public static final int x55 = 2131166638;
        public static final int x550 = 2131166639;
        public static final int x551 = 2131166640;
        public static final int x552 = 2131166641;
        public static final int x553 = 2131166642;
        public static final int x554 = 2131166643;
        public static final int x555 = 2131166644;
        public static final int x556 = 2131166645;
        public static final int x557 = 2131166646;
        public static final int x558 = 2131166647;
        public static final int x559 = 2131166648;
        public static final int x56 = 2131166649;
        public static final int x560 = 2131166650;
        public static final int x561 = 2131166651;
        public static final int x562 = 2131166652;
        public static final int x563 = 2131166653;
        public static final int x564 = 2131166654;
        public static final int x565 = 2131166655;
        public static final int x566 = 2131166656;
        public static final int x567 = 2131166657;
        public static final int x568 = 2131166658;
        public static final int x569 = 2131166659;
        public static final int x57 = 2131166660;
        public static final int x570 = 2131166661;
        public static final int x571 = 2131166662;
        public static final int x572 = 2131166663;
        public static final int x573 = 2131166664;
        public static final int x574 = 2131166665;
        public static final int x575 = 2131166666;
        public static final int x576 = 2131166667;
        public static final int x577 = 2131166668;
        public static final int x578 = 2131166669;
        public static final int x579 = 2131166670;
        public static final int x58 = 2131166671;
        public static final int x580 = 2131166672;
        public static final int x581 = 2131166673;
        public static final int x582 = 2131166674;
        public static final int x583 = 2131166675;
        public static final int x584 = 2131166676;
        public static final int x585 = 2131166677;
        public static final int x586 = 2131166678;
        public static final int x587 = 2131166679;
        public static final int x588 = 2131166680;
        public static final int x589 = 2131166681;
        public static final int x59 = 2131166682;
        public static final int x590 = 2131166683;
        public static final int x591 = 2131166684;
        public static final int x592 = 2131166685;
        public static final int x593 = 2131166686;
        public static final int x594 = 2131166687;
        public static final int x595 = 2131166688;
        public static final int x596 = 2131166689;
        public static final int x597 = 2131166690;
        public static final int x598 = 2131166691;
        public static final int x599 = 2131166692;
        /**
         * x6 = 2131166693, 111 above x5, between x599 (2131166692) and x60 (2131166694).
         */
        public static final int x6 = 2131166693;
        public static final int x60 = 2131166694;
        public static final int x600 = 2131166695;
        public static final int x601 = 2131166696;
        public static final int x602 = 2131166697;
        public static final int x603 = 2131166698;
        public static final int x604 = 2131166699;
        public static final int x605 = 2131166700;
        public static final int x606 = 2131166701;
        public static final int x607 = 2131166702;
        public static final int x608 = 2131166703;
        public static final int x609 = 2131166704;
        public static final int x61 = 2131166705;
        public static final int x610 = 2131166706;
        public static final int x611 = 2131166707;
        public static final int x612 = 2131166708;
        public static final int x613 = 2131166709;
        public static final int x614 = 2131166710;
        public static final int x615 = 2131166711;
        public static final int x616 = 2131166712;
        public static final int x617 = 2131166713;
        public static final int x618 = 2131166714;
        public static final int x619 = 2131166715;
        public static final int x62 = 2131166716;
        public static final int x620 = 2131166717;
        public static final int x621 = 2131166718;
        public static final int x622 = 2131166719;
        public static final int x623 = 2131166720;
        public static final int x624 = 2131166721;
        public static final int x625 = 2131166722;
        public static final int x626 = 2131166723;
        public static final int x627 = 2131166724;
        public static final int x628 = 2131166725;
        public static final int x629 = 2131166726;
        public static final int x63 = 2131166727;
        public static final int x630 = 2131166728;
        public static final int x631 = 2131166729;
        public static final int x632 = 2131166730;
        public static final int x633 = 2131166731;
        public static final int x634 = 2131166732;
        public static final int x635 = 2131166733;
        public static final int x636 = 2131166734;
        public static final int x637 = 2131166735;
        public static final int x638 = 2131166736;
        public static final int x639 = 2131166737;
        /**
         * x64 = 2131166738 = x60 (2131166694) + 4 × 11; each x6N is followed by its ten x6N0 to
         * x6N9 names.
         */
        public static final int x64 = 2131166738;
        public static final int x640 = 2131166739;
        public static final int x641 = 2131166740;
        public static final int x642 = 2131166741;
        public static final int x643 = 2131166742;
        public static final int x644 = 2131166743;
        public static final int x645 = 2131166744;
        public static final int x646 = 2131166745;
        public static final int x647 = 2131166746;
        public static final int x648 = 2131166747;
        public static final int x649 = 2131166748;
        public static final int x65 = 2131166749;
        public static final int x650 = 2131166750;
        public static final int x651 = 2131166751;
        public static final int x652 = 2131166752;
        public static final int x653 = 2131166753;
        public static final int x654 = 2131166754;
        public static final int x655 = 2131166755;
        public static final int x656 = 2131166756;
        public static final int x657 = 2131166757;
        public static final int x658 = 2131166758;
        public static final int x659 = 2131166759;
        public static final int x66 = 2131166760;
        public static final int x660 = 2131166761;
        public static final int x661 = 2131166762;
        public static final int x662 = 2131166763;
        public static final int x663 = 2131166764;
        public static final int x664 = 2131166765;
        public static final int x665 = 2131166766;
        public static final int x666 = 2131166767;
        public static final int x667 = 2131166768;
        public static final int x668 = 2131166769;
        public static final int x669 = 2131166770;
        public static final int x67 = 2131166771;
        public static final int x670 = 2131166772;
        public static final int x671 = 2131166773;
        public static final int x672 = 2131166774;
        public static final int x673 = 2131166775;
        public static final int x674 = 2131166776;
        public static final int x675 = 2131166777;
        public static final int x676 = 2131166778;
        public static final int x677 = 2131166779;
        public static final int x678 = 2131166780;
        public static final int x679 = 2131166781;
        public static final int x68 = 2131166782;
        public static final int x680 = 2131166783;
        public static final int x681 = 2131166784;
        public static final int x682 = 2131166785;
        public static final int x683 = 2131166786;
        public static final int x684 = 2131166787;
        public static final int x685 = 2131166788;
        public static final int x686 = 2131166789;
        public static final int x687 = 2131166790;
        public static final int x688 = 2131166791;
        public static final int x689 = 2131166792;
        public static final int x69 = 2131166793;
        public static final int x690 = 2131166794;
        public static final int x691 = 2131166795;
        public static final int x692 = 2131166796;
        public static final int x693 = 2131166797;
        public static final int x694 = 2131166798;
        public static final int x695 = 2131166799;
        public static final int x696 = 2131166800;
        public static final int x697 = 2131166801;
        public static final int x698 = 2131166802;
        public static final int x699 = 2131166803;
        /**
         * x7 = 2131166804, 111 above x6, between x699 (2131166803) and x70 (2131166805).
         */
        public static final int x7 = 2131166804;
        public static final int x70 = 2131166805;
        public static final int x700 = 2131166806;
        public static final int x701 = 2131166807;
        public static final int x702 = 2131166808;
        public static final int x703 = 2131166809;
        public static final int x704 = 2131166810;
        public static final int x705 = 2131166811;
        public static final int x706 = 2131166812;
        public static final int x707 = 2131166813;
        public static final int x708 = 2131166814;
        public static final int x709 = 2131166815;
        public static final int x71 = 2131166816;
        public static final int x710 = 2131166817;
        public static final int x711 = 2131166818;
        public static final int x712 = 2131166819;
        public static final int x713 = 2131166820;
        public static final int x714 = 2131166821;
        public static final int x715 = 2131166822;
        public static final int x716 = 2131166823;
        public static final int x717 = 2131166824;
        public static final int x718 = 2131166825;
        public static final int x719 = 2131166826;
        public static final int x72 = 2131166827;
        public static final int x720 = 2131166828;
        public static final int x721 = 2131166829;
        public static final int x722 = 2131166830;
        public static final int x723 = 2131166831;
        public static final int x724 = 2131166832;
        public static final int x725 = 2131166833;
        public static final int x726 = 2131166834;
        public static final int x727 = 2131166835;
        public static final int x728 = 2131166836;
        public static final int x729 = 2131166837;
        public static final int x73 = 2131166838;
        public static final int x730 = 2131166839;
        public static final int x731 = 2131166840;
        public static final int x732 = 2131166841;
        public static final int x733 = 2131166842;
        public static final int x734 = 2131166843;
        public static final int x735 = 2131166844;
        public static final int x736 = 2131166845;
        public static final int x737 = 2131166846;
        public static final int x738 = 2131166847;
        public static final int x739 = 2131166848;
        public static final int x74 = 2131166849;
        public static final int x740 = 2131166850;
        public static final int x741 = 2131166851;
        public static final int x742 = 2131166852;
        public static final int x743 = 2131166853;
        public static final int x744 = 2131166854;
        public static final int x745 = 2131166855;
        public static final int x746 = 2131166856;
        public static final int x747 = 2131166857;
        public static final int x748 = 2131166858;
        public static final int x749 = 2131166859;
        public static final int x75 = 2131166860;
        public static final int x750 = 2131166861;
        public static final int x751 = 2131166862;
        public static final int x752 = 2131166863;
        public static final int x753 = 2131166864;
        public static final int x754 = 2131166865;
        public static final int x755 = 2131166866;
        public static final int x756 = 2131166867;
        public static final int x757 = 2131166868;
        public static final int x758 = 2131166869;
        public static final int x759 = 2131166870;
        public static final int x76 = 2131166871;
        public static final int x760 = 2131166872;
        public static final int x761 = 2131166873;
        public static final int x762 = 2131166874;
        public static final int x763 = 2131166875;
        public static final int x764 = 2131166876;
        public static final int x765 = 2131166877;
        public static final int x766 = 2131166878;
        public static final int x767 = 2131166879;
        public static final int x768 = 2131166880;
        public static final int x769 = 2131166881;
        public static final int x77 = 2131166882;
        public static final int x770 = 2131166883;
        public static final int x771 = 2131166884;
        public static final int x772 = 2131166885;
        public static final int x773 = 2131166886;
        public static final int x774 = 2131166887;
        public static final int x775 = 2131166888;
        public static final int x776 = 2131166889;
        public static final int x777 = 2131166890;
        public static final int x778 = 2131166891;
        public static final int x779 = 2131166892;
        public static final int x78 = 2131166893;
        public static final int x780 = 2131166894;
        public static final int x781 = 2131166895;
        public static final int x782 = 2131166896;
        public static final int x783 = 2131166897;
        public static final int x784 = 2131166898;
        public static final int x785 = 2131166899;
        public static final int x786 = 2131166900;
        public static final int x787 = 2131166901;
        public static final int x788 = 2131166902;
        public static final int x789 = 2131166903;
        public static final int x79 = 2131166904;
        public static final int x790 = 2131166905;
        public static final int x791 = 2131166906;
        public static final int x792 = 2131166907;
        public static final int x793 = 2131166908;
        public static final int x794 = 2131166909;
        public static final int x795 = 2131166910;
        public static final int x796 = 2131166911;
        public static final int x797 = 2131166912;
        public static final int x798 = 2131166913;
        public static final int x799 = 2131166914;
        /**
         * x8 = 2131166915, 111 above x7, between x799 and x80.
         */
        public static final int x8 = 2131166915;
        public static final int x80 = 2131166916;
        public static final int x800 = 2131166917;
        public static final int x801 = 2131166918;
        public static final int x802 = 2131166919;
        public static final int x803 = 2131166920;
        public static final int x804 = 2131166921;
        public static final int x805 = 2131166922;
        public static final int x806 = 2131166923;
        public static final int x807 = 2131166924;
        public static final int x808 = 2131166925;
        public static final int x809 = 2131166926;
        public static final int x81 = 2131166927;
        public static final int x810 = 2131166928;
        public static final int x811 = 2131166929;
        public static final int x812 = 2131166930;
        public static final int x813 = 2131166931;
        public static final int x814 = 2131166932;
        public static final int x815 = 2131166933;
        public static final int x816 = 2131166934;
        public static final int x817 = 2131166935;
        public static final int x818 = 2131166936;
        public static final int x819 = 2131166937;
        public static final int x82 = 2131166938;
        public static final int x820 = 2131166939;
        public static final int x821 = 2131166940;
        public static final int x822 = 2131166941;
        public static final int x823 = 2131166942;
        public static final int x824 = 2131166943;
        public static final int x825 = 2131166944;
        public static final int x826 = 2131166945;
        public static final int x827 = 2131166946;
        public static final int x828 = 2131166947;
        public static final int x829 = 2131166948;
        public static final int x83 = 2131166949;
        public static final int x830 = 2131166950;
        public static final int x831 = 2131166951;
        public static final int x832 = 2131166952;
        public static final int x833 = 2131166953;
        public static final int x834 = 2131166954;
        public static final int x835 = 2131166955;
        public static final int x836 = 2131166956;
        public static final int x837 = 2131166957;
        public static final int x838 = 2131166958;
        public static final int x839 = 2131166959;
        /**
         * x84 = 2131166960 = x80 (2131166916) + 44, the same 11-per-step pattern.
         */
        public static final int x84 = 2131166960;
        public static final int x840 = 2131166961;
        public static final int x841 = 2131166962;
        public static final int x842 = 2131166963;
        public static final int x843 = 2131166964;
        public static final int x844 = 2131166965;
        public static final int x845 = 2131166966;
        public static final int x846 = 2131166967;
        public static final int x847 = 2131166968;
        public static final int x848 = 2131166969;
        public static final int x849 = 2131166970;
        public static final int x85 = 2131166971;
        public static final int x850 = 2131166972;
        public static final int x851 = 2131166973;
        public static final int x852 = 2131166974;
        public static final int x853 = 2131166975;
        public static final int x854 = 2131166976;
        public static final int x855 = 2131166977;
        public static final int x856 = 2131166978;
        public static final int x857 = 2131166979;
        public static final int x858 = 2131166980;
        public static final int x859 = 2131166981;
        public static final int x86 = 2131166982;
        public static final int x860 = 2131166983;
        public static final int x861 = 2131166984;
        public static final int x862 = 2131166985;
        public static final int x863 = 2131166986;
        public static final int x864 = 2131166987;
        public static final int x865 = 2131166988;
        public static final int x866 = 2131166989;
        public static final int x867 = 2131166990;
        public static final int x868 = 2131166991;
        public static final int x869 = 2131166992;
        public static final int x87 = 2131166993;
        public static final int x870 = 2131166994;
        public static final int x871 = 2131166995;
        public static final int x872 = 2131166996;
        public static final int x873 = 2131166997;
        public static final int x874 = 2131166998;
        public static final int x875 = 2131166999;
        public static final int x876 = 2131167000;
        public static final int x877 = 2131167001;
        public static final int x878 = 2131167002;
        public static final int x879 = 2131167003;
        public static final int x88 = 2131167004;
        public static final int x880 = 2131167005;
        public static final int x881 = 2131167006;
        public static final int x882 = 2131167007;
        public static final int x883 = 2131167008;
        public static final int x884 = 2131167009;
        public static final int x885 = 2131167010;
        public static final int x886 = 2131167011;
        public static final int x887 = 2131167012;
        public static final int x888 = 2131167013;
        public static final int x889 = 2131167014;
        public static final int x89 = 2131167015;
        public static final int x890 = 2131167016;
        public static final int x891 = 2131167017;
        public static final int x892 = 2131167018;
        public static final int x893 = 2131167019;
        public static final int x894 = 2131167020;
        public static final int x895 = 2131167021;
        public static final int x896 = 2131167022;
        public static final int x897 = 2131167023;
        public static final int x898 = 2131167024;
        public static final int x899 = 2131167025;
        /**
         * x9 = 2131167026, 111 above x8; x90 = 2131167027 and x900 = 2131167028 follow.
         */
        public static final int x9 = 2131167026;
        public static final int x90 = 2131167027;
        public static final int x900 = 2131167028;
        public static final int x901 = 2131167029;
        public static final int x902 = 2131167030;
        public static final int x903 = 2131167031;
        public static final int x904 = 2131167032;
        public static final int x905 = 2131167033;
        public static final int x906 = 2131167034;
        public static final int x907 = 2131167035;
        public static final int x908 = 2131167036;
        public static final int x909 = 2131167037;
        public static final int x91 = 2131167038;
        public static final int x910 = 2131167039;
        public static final int x911 = 2131167040;
        public static final int x912 = 2131167041;
        public static final int x913 = 2131167042;
        public static final int x914 = 2131167043;
        public static final int x915 = 2131167044;
        public static final int x916 = 2131167045;
        public static final int x917 = 2131167046;
        public static final int x918 = 2131167047;
        public static final int x919 = 2131167048;
        public static final int x92 = 2131167049;
        public static final int x920 = 2131167050;
        public static final int x921 = 2131167051;
        public static final int x922 = 2131167052;
        public static final int x923 = 2131167053;
        public static final int x924 = 2131167054;
        public static final int x925 = 2131167055;
        public static final int x926 = 2131167056;
        public static final int x927 = 2131167057;
        public static final int x928 = 2131167058;
        public static final int x929 = 2131167059;
        public static final int x93 = 2131167060;
        public static final int x930 = 2131167061;
        public static final int x931 = 2131167062;
        public static final int x932 = 2131167063;
        public static final int x933 = 2131167064;
        public static final int x934 = 2131167065;
        public static final int x935 = 2131167066;
        public static final int x936 = 2131167067;
        public static final int x937 = 2131167068;
        public static final int x938 = 2131167069;
        public static final int x939 = 2131167070;
        /**
         * x94 = 2131167071 = x90 (2131167027) + 44.
         */
        public static final int x94 = 2131167071;
        public static final int x940 = 2131167072;
        public static final int x941 = 2131167073;
        public static final int x942 = 2131167074;
        public static final int x943 = 2131167075;
        public static final int x944 = 2131167076;
        public static final int x945 = 2131167077;
        public static final int x946 = 2131167078;
        public static final int x947 = 2131167079;
        public static final int x948 = 2131167080;
        public static final int x949 = 2131167081;
        public static final int x95 = 2131167082;
        public static final int x950 = 2131167083;
        public static final int x951 = 2131167084;
        public static final int x952 = 2131167085;
        public static final int x953 = 2131167086;
        public static final int x954 = 2131167087;
        public static final int x955 = 2131167088;
        public static final int x956 = 2131167089;
        public static final int x957 = 2131167090;
        public static final int x958 = 2131167091;
        public static final int x959 = 2131167092;
        public static final int x96 = 2131167093;
        public static final int x960 = 2131167094;
        public static final int x961 = 2131167095;
        public static final int x962 = 2131167096;
        public static final int x963 = 2131167097;
        public static final int x964 = 2131167098;
        public static final int x965 = 2131167099;
        public static final int x966 = 2131167100;
        public static final int x967 = 2131167101;
        public static final int x968 = 2131167102;
        public static final int x969 = 2131167103;
        public static final int x97 = 2131167104;
        public static final int x970 = 2131167105;
        public static final int x971 = 2131167106;
        public static final int x972 = 2131167107;
        public static final int x973 = 2131167108;
        public static final int x974 = 2131167109;
    

        /**
         * A blank gap in the source does not break the run: x975 = 2131167110 is one above x974 =
         * 2131167109.
         */
        public static final int x975 = 2131167110;
        public static final int x976 = 2131167111;
        public static final int x977 = 2131167112;
        public static final int x978 = 2131167113;
        public static final int x979 = 2131167114;
        public static final int x98 = 2131167115;
        public static final int x980 = 2131167116;
        public static final int x981 = 2131167117;
        public static final int x982 = 2131167118;
        public static final int x983 = 2131167119;
        public static final int x984 = 2131167120;
        public static final int x985 = 2131167121;
        public static final int x986 = 2131167122;
        public static final int x987 = 2131167123;
        public static final int x988 = 2131167124;
        public static final int x989 = 2131167125;
        /**
         * x99 = 2131167126 is the last two-digit x; x990 to x999 take the final ten values of the
         * pass.
         */
        public static final int x99 = 2131167126;
        public static final int x990 = 2131167127;
        public static final int x991 = 2131167128;
        public static final int x992 = 2131167129;
        public static final int x993 = 2131167130;
        public static final int x994 = 2131167131;
        public static final int x995 = 2131167132;
        public static final int x996 = 2131167133;
        public static final int x997 = 2131167134;
        public static final int x998 = 2131167135;
        /**
         * This is the last x field. x999 = 2131167136 is 1599 above x1, which matches the 1600 x
         * declarations taking consecutive values.
         */
        public static final int x999 = 2131167136;
        /**
         * y1 = 2131167137 starts the second pass, one above x999. Its suffixes run up to 2560, so
         * between some names the strides differ from the x pass.
         */
        public static final int y1 = 2131167137;
        /**
         * y10 = 2131167138, and y100 = 2131167139 and y1000 = 2131167140 follow, exactly as in the
         * x pass.
         */
        public static final int y10 = 2131167138;
        public static final int y100 = 2131167139;
        public static final int y1000 = 2131167140;
        public static final int y1001 = 2131167141;
        public static final int y1002 = 2131167142;
        public static final int y1003 = 2131167143;
        public static final int y1004 = 2131167144;
        public static final int y1005 = 2131167145;
        public static final int y1006 = 2131167146;
        public static final int y1007 = 2131167147;
        public static final int y1008 = 2131167148;
        public static final int y1009 = 2131167149;
        /**
         * y101 = 2131167150 is 11 above y100, with y1000 to y1009 between them.
         */
        public static final int y101 = 2131167150;
        public static final int y1010 = 2131167151;
        public static final int y1011 = 2131167152;
        public static final int y1012 = 2131167153;
        public static final int y1013 = 2131167154;
        public static final int y1014 = 2131167155;
        public static final int y1015 = 2131167156;
        public static final int y1016 = 2131167157;
        public static final int y1017 = 2131167158;
        public static final int y1018 = 2131167159;
        public static final int y1019 = 2131167160;
        /**
         * y102 = 2131167161, again 11 above y101.
         */
        public static final int y102 = 2131167161;
        public static final int y1020 = 2131167162;
        public static final int y1021 = 2131167163;
        public static final int y1022 = 2131167164;
        public static final int y1023 = 2131167165;
        public static final int y1024 = 2131167166;
        public static final int y1025 = 2131167167;
        public static final int y1026 = 2131167168;
        public static final int y1027 = 2131167169;
        public static final int y1028 = 2131167170;
        public static final int y1029 = 2131167171;
        public static final int y103 = 2131167172;
        public static final int y1030 = 2131167173;
        public static final int y1031 = 2131167174;
        public static final int y1032 = 2131167175;
        public static final int y1033 = 2131167176;
        public static final int y1034 = 2131167177;
        public static final int y1035 = 2131167178;
        public static final int y1036 = 2131167179;
        public static final int y1037 = 2131167180;
        public static final int y1038 = 2131167181;
        public static final int y1039 = 2131167182;
        public static final int y104 = 2131167183;
        public static final int y1040 = 2131167184;
        public static final int y1041 = 2131167185;
        public static final int y1042 = 2131167186;
        public static final int y1043 = 2131167187;
        public static final int y1044 = 2131167188;
        public static final int y1045 = 2131167189;
        public static final int y1046 = 2131167190;
        public static final int y1047 = 2131167191;
        public static final int y1048 = 2131167192;
        public static final int y1049 = 2131167193;
        public static final int y105 = 2131167194;
        public static final int y1050 = 2131167195;
        public static final int y1051 = 2131167196;
        public static final int y1052 = 2131167197;
        public static final int y1053 = 2131167198;
        public static final int y1054 = 2131167199;
        public static final int y1055 = 2131167200;
        public static final int y1056 = 2131167201;
        public static final int y1057 = 2131167202;
        public static final int y1058 = 2131167203;
        public static final int y1059 = 2131167204;
        public static final int y106 = 2131167205;
        public static final int y1060 = 2131167206;
        public static final int y1061 = 2131167207;
        public static final int y1062 = 2131167208;
        public static final int y1063 = 2131167209;
        public static final int y1064 = 2131167210;
        public static final int y1065 = 2131167211;
        public static final int y1066 = 2131167212;
        public static final int y1067 = 2131167213;
        public static final int y1068 = 2131167214;
        public static final int y1069 = 2131167215;
        public static final int y107 = 2131167216;
        public static final int y1070 = 2131167217;
        public static final int y1071 = 2131167218;
        public static final int y1072 = 2131167219;
        public static final int y1073 = 2131167220;
        public static final int y1074 = 2131167221;
        public static final int y1075 = 2131167222;
        public static final int y1076 = 2131167223;
        public static final int y1077 = 2131167224;
        public static final int y1078 = 2131167225;
        public static final int y1079 = 2131167226;
        public static final int y108 = 2131167227;
        public static final int y1080 = 2131167228;
        public static final int y1081 = 2131167229;
        public static final int y1082 = 2131167230;
        public static final int y1083 = 2131167231;
        public static final int y1084 = 2131167232;
        public static final int y1085 = 2131167233;
        public static final int y1086 = 2131167234;
        public static final int y1087 = 2131167235;
        public static final int y1088 = 2131167236;
        public static final int y1089 = 2131167237;
        public static final int y109 = 2131167238;
        public static final int y1090 = 2131167239;
        public static final int y1091 = 2131167240;
        public static final int y1092 = 2131167241;
        public static final int y1093 = 2131167242;
        public static final int y1094 = 2131167243;
        public static final int y1095 = 2131167244;
        public static final int y1096 = 2131167245;
        public static final int y1097 = 2131167246;
        public static final int y1098 = 2131167247;
        public static final int y1099 = 2131167248;
        /**
         * y11 = 2131167249 is 111 above y10 because y100 to y109 and y1000 to y1099 lie between.
         * y12 = 2131167360 repeats the stride.
         */
        public static final int y11 = 2131167249;
        public static final int y110 = 2131167250;
        public static final int y1100 = 2131167251;
        public static final int y1101 = 2131167252;
        public static final int y1102 = 2131167253;
        public static final int y1103 = 2131167254;
        public static final int y1104 = 2131167255;
        public static final int y1105 = 2131167256;
        public static final int y1106 = 2131167257;
        public static final int y1107 = 2131167258;
        public static final int y1108 = 2131167259;
        public static final int y1109 = 2131167260;
        public static final int y111 = 2131167261;
        public static final int y1110 = 2131167262;
        public static final int y1111 = 2131167263;
        public static final int y1112 = 2131167264;
        public static final int y1113 = 2131167265;
        public static final int y1114 = 2131167266;
        public static final int y1115 = 2131167267;
        public static final int y1116 = 2131167268;
        public static final int y1117 = 2131167269;
        public static final int y1118 = 2131167270;
        public static final int y1119 = 2131167271;
        public static final int y112 = 2131167272;
        public static final int y1120 = 2131167273;
        public static final int y1121 = 2131167274;
        public static final int y1122 = 2131167275;
        public static final int y1123 = 2131167276;
        public static final int y1124 = 2131167277;
        public static final int y1125 = 2131167278;
        public static final int y1126 = 2131167279;
        public static final int y1127 = 2131167280;
        public static final int y1128 = 2131167281;
        public static final int y1129 = 2131167282;
        public static final int y113 = 2131167283;
        public static final int y1130 = 2131167284;
        public static final int y1131 = 2131167285;
        public static final int y1132 = 2131167286;
        public static final int y1133 = 2131167287;
        public static final int y1134 = 2131167288;
        public static final int y1135 = 2131167289;
        public static final int y1136 = 2131167290;
        public static final int y1137 = 2131167291;
        public static final int y1138 = 2131167292;
        public static final int y1139 = 2131167293;
        public static final int y114 = 2131167294;
        public static final int y1140 = 2131167295;
        public static final int y1141 = 2131167296;
        public static final int y1142 = 2131167297;
        public static final int y1143 = 2131167298;
        public static final int y1144 = 2131167299;
        public static final int y1145 = 2131167300;
        public static final int y1146 = 2131167301;
        public static final int y1147 = 2131167302;
        public static final int y1148 = 2131167303;
        public static final int y1149 = 2131167304;
        public static final int y115 = 2131167305;
        public static final int y1150 = 2131167306;
        public static final int y1151 = 2131167307;
        public static final int y1152 = 2131167308;
        public static final int y1153 = 2131167309;
        public static final int y1154 = 2131167310;
        public static final int y1155 = 2131167311;
        public static final int y1156 = 2131167312;
        public static final int y1157 = 2131167313;
        public static final int y1158 = 2131167314;
        public static final int y1159 = 2131167315;
        public static final int y116 = 2131167316;
        public static final int y1160 = 2131167317;
        public static final int y1161 = 2131167318;
        public static final int y1162 = 2131167319;
        public static final int y1163 = 2131167320;
        public static final int y1164 = 2131167321;
        public static final int y1165 = 2131167322;
        public static final int y1166 = 2131167323;
        public static final int y1167 = 2131167324;
        public static final int y1168 = 2131167325;
        public static final int y1169 = 2131167326;
        public static final int y117 = 2131167327;
        public static final int y1170 = 2131167328;
        public static final int y1171 = 2131167329;
        public static final int y1172 = 2131167330;
        public static final int y1173 = 2131167331;
        public static final int y1174 = 2131167332;
        public static final int y1175 = 2131167333;
        public static final int y1176 = 2131167334;
        public static final int y1177 = 2131167335;
        public static final int y1178 = 2131167336;
        public static final int y1179 = 2131167337;
        public static final int y118 = 2131167338;
        public static final int y1180 = 2131167339;
        public static final int y1181 = 2131167340;
        public static final int y1182 = 2131167341;
        public static final int y1183 = 2131167342;
        public static final int y1184 = 2131167343;
        public static final int y1185 = 2131167344;
        public static final int y1186 = 2131167345;
        public static final int y1187 = 2131167346;
        public static final int y1188 = 2131167347;
        public static final int y1189 = 2131167348;
        public static final int y119 = 2131167349;
        public static final int y1190 = 2131167350;
        public static final int y1191 = 2131167351;
        public static final int y1192 = 2131167352;
        public static final int y1193 = 2131167353;
        public static final int y1194 = 2131167354;
        public static final int y1195 = 2131167355;
        public static final int y1196 = 2131167356;
        public static final int y1197 = 2131167357;
        public static final int y1198 = 2131167358;
        public static final int y1199 = 2131167359;
        /**
         * y12 = 2131167360 = y11 + 111, followed by y120 = 2131167361 and y1200 = 2131167362.
         */
        public static final int y12 = 2131167360;
        public static final int y120 = 2131167361;
        public static final int y1200 = 2131167362;
        public static final int y1201 = 2131167363;
        public static final int y1202 = 2131167364;
        public static final int y1203 = 2131167365;
        public static final int y1204 = 2131167366;
        public static final int y1205 = 2131167367;
        public static final int y1206 = 2131167368;
        public static final int y1207 = 2131167369;
        public static final int y1208 = 2131167370;
        public static final int y1209 = 2131167371;
        public static final int y121 = 2131167372;
        public static final int y1210 = 2131167373;
        public static final int y1211 = 2131167374;
        public static final int y1212 = 2131167375;
        public static final int y1213 = 2131167376;
        public static final int y1214 = 2131167377;
        public static final int y1215 = 2131167378;
        public static final int y1216 = 2131167379;
        public static final int y1217 = 2131167380;
        public static final int y1218 = 2131167381;
        public static final int y1219 = 2131167382;
        public static final int y122 = 2131167383;
        public static final int y1220 = 2131167384;
        public static final int y1221 = 2131167385;
        public static final int y1222 = 2131167386;
        public static final int y1223 = 2131167387;
        public static final int y1224 = 2131167388;
        public static final int y1225 = 2131167389;
        public static final int y1226 = 2131167390;
        public static final int y1227 = 2131167391;
        public static final int y1228 = 2131167392;
        public static final int y1229 = 2131167393;
        public static final int y123 = 2131167394;
        public static final int y1230 = 2131167395;
        public static final int y1231 = 2131167396;
        public static final int y1232 = 2131167397;
        public static final int y1233 = 2131167398;
        public static final int y1234 = 2131167399;
        public static final int y1235 = 2131167400;
        public static final int y1236 = 2131167401;
        public static final int y1237 = 2131167402;
        public static final int y1238 = 2131167403;
        public static final int y1239 = 2131167404;
        public static final int y124 = 2131167405;
        public static final int y1240 = 2131167406;
        public static final int y1241 = 2131167407;
        public static final int y1242 = 2131167408;
        public static final int y1243 = 2131167409;
        public static final int y1244 = 2131167410;
        public static final int y1245 = 2131167411;
        public static final int y1246 = 2131167412;
        public static final int y1247 = 2131167413;
        public static final int y1248 = 2131167414;
        public static final int y1249 = 2131167415;
        public static final int y125 = 2131167416;
        public static final int y1250 = 2131167417;
        public static final int y1251 = 2131167418;
        public static final int y1252 = 2131167419;
        public static final int y1253 = 2131167420;
        public static final int y1254 = 2131167421;
        public static final int y1255 = 2131167422;
        public static final int y1256 = 2131167423;
        public static final int y1257 = 2131167424;
        public static final int y1258 = 2131167425;
        public static final int y1259 = 2131167426;
        public static final int y126 = 2131167427;
        public static final int y1260 = 2131167428;
        public static final int y1261 = 2131167429;
        public static final int y1262 = 2131167430;
        public static final int y1263 = 2131167431;
        public static final int y1264 = 2131167432;
        public static final int y1265 = 2131167433;
        public static final int y1266 = 2131167434;
        public static final int y1267 = 2131167435;
        public static final int y1268 = 2131167436;
        public static final int y1269 = 2131167437;
        public static final int y127 = 2131167438;
        public static final int y1270 = 2131167439;
        public static final int y1271 = 2131167440;
        public static final int y1272 = 2131167441;
        public static final int y1273 = 2131167442;
        public static final int y1274 = 2131167443;
        public static final int y1275 = 2131167444;
        public static final int y1276 = 2131167445;
        public static final int y1277 = 2131167446;
        public static final int y1278 = 2131167447;
        public static final int y1279 = 2131167448;
        public static final int y128 = 2131167449;
        public static final int y1280 = 2131167450;
        public static final int y1281 = 2131167451;
        public static final int y1282 = 2131167452;
        public static final int y1283 = 2131167453;
        public static final int y1284 = 2131167454;
        public static final int y1285 = 2131167455;
        public static final int y1286 = 2131167456;
        public static final int y1287 = 2131167457;
        public static final int y1288 = 2131167458;
        public static final int y1289 = 2131167459;
        public static final int y129 = 2131167460;
        public static final int y1290 = 2131167461;
        public static final int y1291 = 2131167462;
        public static final int y1292 = 2131167463;
        public static final int y1293 = 2131167464;
        public static final int y1294 = 2131167465;
        public static final int y1295 = 2131167466;
        public static final int y1296 = 2131167467;
        public static final int y1297 = 2131167468;
        public static final int y1298 = 2131167469;
        public static final int y1299 = 2131167470;
        /**
         * y13 = 2131167471, 111 above y12.
         */
        public static final int y13 = 2131167471;
        public static final int y130 = 2131167472;
        public static final int y1300 = 2131167473;
        public static final int y1301 = 2131167474;
        public static final int y1302 = 2131167475;
        public static final int y1303 = 2131167476;
        public static final int y1304 = 2131167477;
        public static final int y1305 = 2131167478;
        public static final int y1306 = 2131167479;
        public static final int y1307 = 2131167480;
        public static final int y1308 = 2131167481;
        public static final int y1309 = 2131167482;
        public static final int y131 = 2131167483;
        public static final int y1310 = 2131167484;
        public static final int y1311 = 2131167485;
        public static final int y1312 = 2131167486;
        public static final int y1313 = 2131167487;
        public static final int y1314 = 2131167488;
        public static final int y1315 = 2131167489;
        public static final int y1316 = 2131167490;
        public static final int y1317 = 2131167491;
        public static final int y1318 = 2131167492;
        public static final int y1319 = 2131167493;
        /**
         * y132 = 2131167494 = y131 (2131167483) + 11.
         */
        public static final int y132 = 2131167494;
        public static final int y1320 = 2131167495;
        public static final int y1321 = 2131167496;
        public static final int y1322 = 2131167497;
        public static final int y1323 = 2131167498;
        public static final int y1324 = 2131167499;
        public static final int y1325 = 2131167500;
        public static final int y1326 = 2131167501;
        public static final int y1327 = 2131167502;
        public static final int y1328 = 2131167503;
        public static final int y1329 = 2131167504;
        public static final int y133 = 2131167505;
        public static final int y1330 = 2131167506;
        public static final int y1331 = 2131167507;
        public static final int y1332 = 2131167508;
        public static final int y1333 = 2131167509;
        public static final int y1334 = 2131167510;
        public static final int y1335 = 2131167511;
        public static final int y1336 = 2131167512;
        public static final int y1337 = 2131167513;
        public static final int y1338 = 2131167514;
        public static final int y1339 = 2131167515;
        public static final int y134 = 2131167516;
        public static final int y1340 = 2131167517;
        public static final int y1341 = 2131167518;
        public static final int y1342 = 2131167519;
        public static final int y1343 = 2131167520;
        public static final int y1344 = 2131167521;
        public static final int y1345 = 2131167522;
        public static final int y1346 = 2131167523;
        public static final int y1347 = 2131167524;
        public static final int y1348 = 2131167525;
        public static final int y1349 = 2131167526;
        public static final int y135 = 2131167527;
        public static final int y1350 = 2131167528;
        public static final int y1351 = 2131167529;
        public static final int y1352 = 2131167530;
        public static final int y1353 = 2131167531;
        public static final int y1354 = 2131167532;
        public static final int y1355 = 2131167533;
        public static final int y1356 = 2131167534;
        public static final int y1357 = 2131167535;
        public static final int y1358 = 2131167536;
        public static final int y1359 = 2131167537;
        /**
         * y136 = 2131167538 is 11 above y135 (2131167527), with y1350 to y1359 between them.
         */
        public static final int y136 = 2131167538;
        public static final int y1360 = 2131167539;
        public static final int y1361 = 2131167540;
        public static final int y1362 = 2131167541;
        public static final int y1363 = 2131167542;
        public static final int y1364 = 2131167543;
        public static final int y1365 = 2131167544;
        public static final int y1366 = 2131167545;
        public static final int y1367 = 2131167546;
        public static final int y1368 = 2131167547;
        public static final int y1369 = 2131167548;
        public static final int y137 = 2131167549;
        public static final int y1370 = 2131167550;
        public static final int y1371 = 2131167551;
        public static final int y1372 = 2131167552;
        public static final int y1373 = 2131167553;
        public static final int y1374 = 2131167554;
        public static final int y1375 = 2131167555;
        public static final int y1376 = 2131167556;
        public static final int y1377 = 2131167557;
        public static final int y1378 = 2131167558;
        public static final int y1379 = 2131167559;
        public static final int y138 = 2131167560;
        public static final int y1380 = 2131167561;
        public static final int y1381 = 2131167562;
        public static final int y1382 = 2131167563;
        public static final int y1383 = 2131167564;
        public static final int y1384 = 2131167565;
        public static final int y1385 = 2131167566;
        public static final int y1386 = 2131167567;
        public static final int y1387 = 2131167568;
        public static final int y1388 = 2131167569;
        public static final int y1389 = 2131167570;
        public static final int y139 = 2131167571;
        public static final int y1390 = 2131167572;
        public static final int y1391 = 2131167573;
        public static final int y1392 = 2131167574;
        public static final int y1393 = 2131167575;
        public static final int y1394 = 2131167576;
        public static final int y1395 = 2131167577;
        public static final int y1396 = 2131167578;
        public static final int y1397 = 2131167579;
        public static final int y1398 = 2131167580;
        public static final int y1399 = 2131167581;
        /**
         * y14 = 2131167582, 111 above y13; the y prefix continues only to y1432.
         */
        public static final int y14 = 2131167582;
        public static final int y140 = 2131167583;
        public static final int y1400 = 2131167584;
        public static final int y1401 = 2131167585;
        public static final int y1402 = 2131167586;
        public static final int y1403 = 2131167587;
        public static final int y1404 = 2131167588;
        public static final int y1405 = 2131167589;
        public static final int y1406 = 2131167590;
        public static final int y1407 = 2131167591;
        public static final int y1408 = 2131167592;
        public static final int y1409 = 2131167593;
        public static final int y141 = 2131167594;
        public static final int y1410 = 2131167595;
        public static final int y1411 = 2131167596;
        public static final int y1412 = 2131167597;
        public static final int y1413 = 2131167598;
        public static final int y1414 = 2131167599;
        public static final int y1415 = 2131167600;
        public static final int y1416 = 2131167601;
        public static final int y1417 = 2131167602;
        public static final int y1418 = 2131167603;
        public static final int y1419 = 2131167604;
        public static final int y142 = 2131167605;
        public static final int y1420 = 2131167606;
        public static final int y1421 = 2131167607;
        public static final int y1422 = 2131167608;
        public static final int y1423 = 2131167609;
        public static final int y1424 = 2131167610;
        public static final int y1425 = 2131167611;
        public static final int y1426 = 2131167612;
        public static final int y1427 = 2131167613;
        public static final int y1428 = 2131167614;
        public static final int y1429 = 2131167615;
        public static final int y143 = 2131167616;
        public static final int y1430 = 2131167617;
        public static final int y1431 = 2131167618;
        /**
         * This is the last y field of the opening stretch. y1432 = 2131167619, and the next
         * suffix, 1433, appears under the resourceId prefix.
         */
        public static final int y1432 = 2131167619;
    

        /**
         * The prefix changes to resourceId and the literals switch to hexadecimal, but the
         * sequence continues: 0x7f070984 is decimal 2131167620, one above y1432. The int type is
         * the same, and the leading 7f digits keep the value positive.
         */
        public static final int resourceId1433 = 0x7f070984;

        public static final int resourceId1434 = 0x7f070985;

        public static final int resourceId1435 = 0x7f070986;

        public static final int resourceId1436 = 0x7f070987;

        public static final int resourceId1437 = 0x7f070988;

        public static final int resourceId1438 = 0x7f070989;

        public static final int resourceId1439 = 0x7f07098a;

        /**
         * resourceId144 = 0x7f07098b because resourceId1433 to resourceId1439 fill 0x984 to 0x98a;
         * resourceId1440 follows at 0x98c.
         */
        public static final int resourceId144 = 0x7f07098b;

        public static final int resourceId1440 = 0x7f07098c;

        public static final int resourceId1441 = 0x7f07098d;

        public static final int resourceId1442 = 0x7f07098e;

        public static final int resourceId1443 = 0x7f07098f;

        public static final int resourceId1444 = 0x7f070990;

        public static final int resourceId1445 = 0x7f070991;

        public static final int resourceId1446 = 0x7f070992;

        public static final int resourceId1447 = 0x7f070993;

        public static final int resourceId1448 = 0x7f070994;

        public static final int resourceId1449 = 0x7f070995;

        /**
         * resourceId145 = 0x7f070996 is 11 above resourceId144 (0x98b + 0xb), with resourceId1440
         * to resourceId1449 between them.
         */
        public static final int resourceId145 = 0x7f070996;

        public static final int resourceId1450 = 0x7f070997;

        public static final int resourceId1451 = 0x7f070998;

        public static final int resourceId1452 = 0x7f070999;

        public static final int resourceId1453 = 0x7f07099a;

        public static final int resourceId1454 = 0x7f07099b;

        public static final int resourceId1455 = 0x7f07099c;

        public static final int resourceId1456 = 0x7f07099d;

        public static final int resourceId1457 = 0x7f07099e;

        public static final int resourceId1458 = 0x7f07099f;

        public static final int resourceId1459 = 0x7f0709a0;

        public static final int resourceId146 = 0x7f0709a1;

        public static final int resourceId1460 = 0x7f0709a2;

        public static final int resourceId1461 = 0x7f0709a3;

        public static final int resourceId1462 = 0x7f0709a4;

        public static final int resourceId1463 = 0x7f0709a5;

        public static final int resourceId1464 = 0x7f0709a6;

        public static final int resourceId1465 = 0x7f0709a7;

        public static final int resourceId1466 = 0x7f0709a8;

        public static final int resourceId1467 = 0x7f0709a9;

        public static final int resourceId1468 = 0x7f0709aa;

        public static final int resourceId1469 = 0x7f0709ab;

        public static final int resourceId147 = 0x7f0709ac;

        public static final int resourceId1470 = 0x7f0709ad;

        public static final int resourceId1471 = 0x7f0709ae;

        public static final int resourceId1472 = 0x7f0709af;

        public static final int resourceId1473 = 0x7f0709b0;

        public static final int resourceId1474 = 0x7f0709b1;

        public static final int resourceId1475 = 0x7f0709b2;

        public static final int resourceId1476 = 0x7f0709b3;

        public static final int resourceId1477 = 0x7f0709b4;

        public static final int resourceId1478 = 0x7f0709b5;

        public static final int resourceId1479 = 0x7f0709b6;

        public static final int resourceId148 = 0x7f0709b7;

        public static final int resourceId1480 = 0x7f0709b8;

        public static final int resourceId1481 = 0x7f0709b9;

        public static final int resourceId1482 = 0x7f0709ba;

        public static final int resourceId1483 = 0x7f0709bb;

        public static final int resourceId1484 = 0x7f0709bc;

        public static final int resourceId1485 = 0x7f0709bd;

        public static final int resourceId1486 = 0x7f0709be;

        public static final int resourceId1487 = 0x7f0709bf;

        public static final int resourceId1488 = 0x7f0709c0;

        public static final int resourceId1489 = 0x7f0709c1;

        public static final int resourceId149 = 0x7f0709c2;

        public static final int resourceId1490 = 0x7f0709c3;

        public static final int resourceId1491 = 0x7f0709c4;

        public static final int resourceId1492 = 0x7f0709c5;

        public static final int resourceId1493 = 0x7f0709c6;

        public static final int resourceId1494 = 0x7f0709c7;

        public static final int resourceId1495 = 0x7f0709c8;

        public static final int resourceId1496 = 0x7f0709c9;

        public static final int resourceId1497 = 0x7f0709ca;

        public static final int resourceId1498 = 0x7f0709cb;

        public static final int resourceId1499 = 0x7f0709cc;

        /**
         * resourceId15 = 0x7f0709cd, decimal 2131167693, is y14 (2131167582) + 111. The two-digit
         * stride carries across the change of prefix from y to resourceId.
         */
        public static final int resourceId15 = 0x7f0709cd;

        public static final int resourceId150 = 0x7f0709ce;

        public static final int resourceId1500 = 0x7f0709cf;

        public static final int resourceId1501 = 0x7f0709d0;

        public static final int resourceId1502 = 0x7f0709d1;

        public static final int resourceId1503 = 0x7f0709d2;

        public static final int resourceId1504 = 0x7f0709d3;

        public static final int resourceId1505 = 0x7f0709d4;

        public static final int resourceId1506 = 0x7f0709d5;

        public static final int resourceId1507 = 0x7f0709d6;

        public static final int resourceId1508 = 0x7f0709d7;

        public static final int resourceId1509 = 0x7f0709d8;

        public static final int resourceId151 = 0x7f0709d9;

        public static final int resourceId1510 = 0x7f0709da;

        public static final int resourceId1511 = 0x7f0709db;

        public static final int resourceId1512 = 0x7f0709dc;

        public static final int resourceId1513 = 0x7f0709dd;

        public static final int resourceId1514 = 0x7f0709de;

        public static final int resourceId1515 = 0x7f0709df;

        public static final int resourceId1516 = 0x7f0709e0;

        public static final int resourceId1517 = 0x7f0709e1;

        public static final int resourceId1518 = 0x7f0709e2;

        public static final int resourceId1519 = 0x7f0709e3;

        public static final int resourceId152 = 0x7f0709e4;

        public static final int resourceId1520 = 0x7f0709e5;

        public static final int resourceId1521 = 0x7f0709e6;

        public static final int resourceId1522 = 0x7f0709e7;

        public static final int resourceId1523 = 0x7f0709e8;

        public static final int resourceId1524 = 0x7f0709e9;

        public static final int resourceId1525 = 0x7f0709ea;

        public static final int resourceId1526 = 0x7f0709eb;

        public static final int resourceId1527 = 0x7f0709ec;

        public static final int resourceId1528 = 0x7f0709ed;

        public static final int resourceId1529 = 0x7f0709ee;

        public static final int resourceId153 = 0x7f0709ef;

        public static final int resourceId1530 = 0x7f0709f0;

        public static final int resourceId1531 = 0x7f0709f1;

        public static final int resourceId1532 = 0x7f0709f2;

        public static final int resourceId1533 = 0x7f0709f3;

        public static final int resourceId1534 = 0x7f0709f4;

        public static final int resourceId1535 = 0x7f0709f5;

        public static final int resourceId1536 = 0x7f0709f6;

        public static final int resourceId1537 = 0x7f0709f7;

        public static final int resourceId1538 = 0x7f0709f8;

        public static final int resourceId1539 = 0x7f0709f9;

        public static final int resourceId154 = 0x7f0709fa;

        public static final int resourceId1540 = 0x7f0709fb;

        public static final int resourceId1541 = 0x7f0709fc;

        public static final int resourceId1542 = 0x7f0709fd;

        public static final int resourceId1543 = 0x7f0709fe;

        public static final int resourceId1544 = 0x7f0709ff;

        /**
         * The carry from 0x7f0709ff (resourceId1544) to 0x7f070a00 is still a step of one, from
         * decimal 2131167743 to 2131167744.
         */
        public static final int resourceId1545 = 0x7f070a00;

        public static final int resourceId1546 = 0x7f070a01;

        public static final int resourceId1547 = 0x7f070a02;

        public static final int resourceId1548 = 0x7f070a03;

        public static final int resourceId1549 = 0x7f070a04;

        public static final int resourceId155 = 0x7f070a05;

        public static final int resourceId1550 = 0x7f070a06;

        public static final int resourceId1551 = 0x7f070a07;

        public static final int resourceId1552 = 0x7f070a08;

        public static final int resourceId1553 = 0x7f070a09;

        public static final int resourceId1554 = 0x7f070a0a;

        public static final int resourceId1555 = 0x7f070a0b;

        public static final int resourceId1556 = 0x7f070a0c;

        public static final int resourceId1557 = 0x7f070a0d;

        public static final int resourceId1558 = 0x7f070a0e;

        public static final int resourceId1559 = 0x7f070a0f;

        public static final int resourceId156 = 0x7f070a10;

        public static final int resourceId1560 = 0x7f070a11;

        public static final int resourceId1561 = 0x7f070a12;

        public static final int resourceId1562 = 0x7f070a13;

        public static final int resourceId1563 = 0x7f070a14;

        public static final int resourceId1564 = 0x7f070a15;

        public static final int resourceId1565 = 0x7f070a16;

        public static final int resourceId1566 = 0x7f070a17;

        public static final int resourceId1567 = 0x7f070a18;

        public static final int resourceId1568 = 0x7f070a19;

        public static final int resourceId1569 = 0x7f070a1a;

        public static final int resourceId157 = 0x7f070a1b;

        public static final int resourceId1570 = 0x7f070a1c;

        public static final int resourceId1571 = 0x7f070a1d;

        public static final int resourceId1572 = 0x7f070a1e;

        public static final int resourceId1573 = 0x7f070a1f;

        public static final int resourceId1574 = 0x7f070a20;

        public static final int resourceId1575 = 0x7f070a21;

        public static final int resourceId1576 = 0x7f070a22;

        public static final int resourceId1577 = 0x7f070a23;

        public static final int resourceId1578 = 0x7f070a24;

        public static final int resourceId1579 = 0x7f070a25;

        public static final int resourceId158 = 0x7f070a26;

        public static final int resourceId1580 = 0x7f070a27;

        public static final int resourceId1581 = 0x7f070a28;

        public static final int resourceId1582 = 0x7f070a29;

        public static final int resourceId1583 = 0x7f070a2a;

        public static final int resourceId1584 = 0x7f070a2b;

        public static final int resourceId1585 = 0x7f070a2c;

        public static final int resourceId1586 = 0x7f070a2d;

        public static final int resourceId1587 = 0x7f070a2e;

        public static final int resourceId1588 = 0x7f070a2f;

        public static final int resourceId1589 = 0x7f070a30;

        public static final int resourceId159 = 0x7f070a31;

        public static final int resourceId1590 = 0x7f070a32;

        public static final int resourceId1591 = 0x7f070a33;

        public static final int resourceId1592 = 0x7f070a34;

        public static final int resourceId1593 = 0x7f070a35;

        public static final int resourceId1594 = 0x7f070a36;

        public static final int resourceId1595 = 0x7f070a37;

        public static final int resourceId1596 = 0x7f070a38;

        public static final int resourceId1597 = 0x7f070a39;

        public static final int resourceId1598 = 0x7f070a3a;

        public static final int resourceId1599 = 0x7f070a3b;

        /**
         * resourceId16 = 0x7f070a3c, decimal 2131167804, is 111 (0x6f) above resourceId15 =
         * 0x7f0709cd.
         */
        public static final int resourceId16 = 0x7f070a3c;

        public static final int resourceId160 = 0x7f070a3d;

        public static final int resourceId1600 = 0x7f070a3e;

        public static final int resourceId1601 = 0x7f070a3f;

        public static final int resourceId1602 = 0x7f070a40;

        public static final int resourceId1603 = 0x7f070a41;

        public static final int resourceId1604 = 0x7f070a42;

        public static final int resourceId1605 = 0x7f070a43;

        public static final int resourceId1606 = 0x7f070a44;

        public static final int resourceId1607 = 0x7f070a45;

        public static final int resourceId1608 = 0x7f070a46;

        public static final int resourceId1609 = 0x7f070a47;

        public static final int resourceId161 = 0x7f070a48;

        public static final int resourceId1610 = 0x7f070a49;

        public static final int resourceId1611 = 0x7f070a4a;

        public static final int resourceId1612 = 0x7f070a4b;

        public static final int resourceId1613 = 0x7f070a4c;

        public static final int resourceId1614 = 0x7f070a4d;

        public static final int resourceId1615 = 0x7f070a4e;

        public static final int resourceId1616 = 0x7f070a4f;

        public static final int resourceId1617 = 0x7f070a50;

        public static final int resourceId1618 = 0x7f070a51;

        public static final int resourceId1619 = 0x7f070a52;

        public static final int resourceId162 = 0x7f070a53;

        public static final int resourceId1620 = 0x7f070a54;

        public static final int resourceId1621 = 0x7f070a55;

        public static final int resourceId1622 = 0x7f070a56;

        public static final int resourceId1623 = 0x7f070a57;

        public static final int resourceId1624 = 0x7f070a58;

        public static final int resourceId1625 = 0x7f070a59;

        public static final int resourceId1626 = 0x7f070a5a;

        public static final int resourceId1627 = 0x7f070a5b;

        public static final int resourceId1628 = 0x7f070a5c;

        public static final int resourceId1629 = 0x7f070a5d;

        public static final int resourceId163 = 0x7f070a5e;

        public static final int resourceId1630 = 0x7f070a5f;

        public static final int resourceId1631 = 0x7f070a60;

        public static final int resourceId1632 = 0x7f070a61;

        public static final int resourceId1633 = 0x7f070a62;

        public static final int resourceId1634 = 0x7f070a63;

        public static final int resourceId1635 = 0x7f070a64;

        public static final int resourceId1636 = 0x7f070a65;

        public static final int resourceId1637 = 0x7f070a66;

        public static final int resourceId1638 = 0x7f070a67;

        public static final int resourceId1639 = 0x7f070a68;

        public static final int resourceId164 = 0x7f070a69;

        public static final int resourceId1640 = 0x7f070a6a;

        public static final int resourceId1641 = 0x7f070a6b;

        public static final int resourceId1642 = 0x7f070a6c;

        public static final int resourceId1643 = 0x7f070a6d;

        public static final int resourceId1644 = 0x7f070a6e;

        public static final int resourceId1645 = 0x7f070a6f;

        public static final int resourceId1646 = 0x7f070a70;

        public static final int resourceId1647 = 0x7f070a71;

        public static final int resourceId1648 = 0x7f070a72;

        public static final int resourceId1649 = 0x7f070a73;

        public static final int resourceId165 = 0x7f070a74;

        public static final int resourceId1650 = 0x7f070a75;

        public static final int resourceId1651 = 0x7f070a76;

        public static final int resourceId1652 = 0x7f070a77;

        public static final int resourceId1653 = 0x7f070a78;

        public static final int resourceId1654 = 0x7f070a79;

        public static final int resourceId1655 = 0x7f070a7a;

        public static final int resourceId1656 = 0x7f070a7b;

        public static final int resourceId1657 = 0x7f070a7c;

        public static final int resourceId1658 = 0x7f070a7d;

        public static final int resourceId1659 = 0x7f070a7e;

        public static final int resourceId166 = 0x7f070a7f;

        public static final int resourceId1660 = 0x7f070a80;

        public static final int resourceId1661 = 0x7f070a81;

        public static final int resourceId1662 = 0x7f070a82;

        public static final int resourceId1663 = 0x7f070a83;

        public static final int resourceId1664 = 0x7f070a84;

        public static final int resourceId1665 = 0x7f070a85;

        public static final int resourceId1666 = 0x7f070a86;

        public static final int resourceId1667 = 0x7f070a87;

        public static final int resourceId1668 = 0x7f070a88;

        public static final int resourceId1669 = 0x7f070a89;

        public static final int resourceId167 = 0x7f070a8a;

        public static final int resourceId1670 = 0x7f070a8b;

        public static final int resourceId1671 = 0x7f070a8c;

        public static final int resourceId1672 = 0x7f070a8d;

        public static final int resourceId1673 = 0x7f070a8e;

        public static final int resourceId1674 = 0x7f070a8f;

        public static final int resourceId1675 = 0x7f070a90;

        public static final int resourceId1676 = 0x7f070a91;

        public static final int resourceId1677 = 0x7f070a92;

        public static final int resourceId1678 = 0x7f070a93;

        public static final int resourceId1679 = 0x7f070a94;

        public static final int resourceId168 = 0x7f070a95;

        public static final int resourceId1680 = 0x7f070a96;

        public static final int resourceId1681 = 0x7f070a97;

        public static final int resourceId1682 = 0x7f070a98;

        public static final int resourceId1683 = 0x7f070a99;

        public static final int resourceId1684 = 0x7f070a9a;

        public static final int resourceId1685 = 0x7f070a9b;

        public static final int resourceId1686 = 0x7f070a9c;

        public static final int resourceId1687 = 0x7f070a9d;

        public static final int resourceId1688 = 0x7f070a9e;

        public static final int resourceId1689 = 0x7f070a9f;

        public static final int resourceId169 = 0x7f070aa0;

        public static final int resourceId1690 = 0x7f070aa1;

        public static final int resourceId1691 = 0x7f070aa2;

        public static final int resourceId1692 = 0x7f070aa3;

        public static final int resourceId1693 = 0x7f070aa4;

        public static final int resourceId1694 = 0x7f070aa5;

        public static final int resourceId1695 = 0x7f070aa6;

        public static final int resourceId1696 = 0x7f070aa7;

        public static final int resourceId1697 = 0x7f070aa8;

        public static final int resourceId1698 = 0x7f070aa9;

        public static final int resourceId1699 = 0x7f070aaa;

        /**
         * resourceId17 = 0x7f070aab is 111 above resourceId16. This differs from x16 to x17 (a
         * step of 12) because this pass has resourceId1600 to resourceId1699 between them.
         */
        public static final int resourceId17 = 0x7f070aab;

        public static final int resourceId170 = 0x7f070aac;

        public static final int resourceId1700 = 0x7f070aad;

        public static final int resourceId1701 = 0x7f070aae;

        public static final int resourceId1702 = 0x7f070aaf;

        public static final int resourceId1703 = 0x7f070ab0;

        public static final int resourceId1704 = 0x7f070ab1;

        public static final int resourceId1705 = 0x7f070ab2;

        public static final int resourceId1706 = 0x7f070ab3;

        public static final int resourceId1707 = 0x7f070ab4;

        public static final int resourceId1708 = 0x7f070ab5;

        public static final int resourceId1709 = 0x7f070ab6;

        public static final int resourceId171 = 0x7f070ab7;

        public static final int resourceId1710 = 0x7f070ab8;

        public static final int resourceId1711 = 0x7f070ab9;

        public static final int resourceId1712 = 0x7f070aba;

        public static final int resourceId1713 = 0x7f070abb;

        public static final int resourceId1714 = 0x7f070abc;

        public static final int resourceId1715 = 0x7f070abd;

        public static final int resourceId1716 = 0x7f070abe;

        public static final int resourceId1717 = 0x7f070abf;

        public static final int resourceId1718 = 0x7f070ac0;

        public static final int resourceId1719 = 0x7f070ac1;

        public static final int resourceId172 = 0x7f070ac2;

        public static final int resourceId1720 = 0x7f070ac3;

        public static final int resourceId1721 = 0x7f070ac4;

        public static final int resourceId1722 = 0x7f070ac5;

        public static final int resourceId1723 = 0x7f070ac6;

        public static final int resourceId1724 = 0x7f070ac7;

        public static final int resourceId1725 = 0x7f070ac8;

        public static final int resourceId1726 = 0x7f070ac9;

        public static final int resourceId1727 = 0x7f070aca;

        public static final int resourceId1728 = 0x7f070acb;

        public static final int resourceId1729 = 0x7f070acc;

        public static final int resourceId173 = 0x7f070acd;

        public static final int resourceId1730 = 0x7f070ace;

        public static final int resourceId1731 = 0x7f070acf;

        public static final int resourceId1732 = 0x7f070ad0;

        public static final int resourceId1733 = 0x7f070ad1;

        public static final int resourceId1734 = 0x7f070ad2;

        public static final int resourceId1735 = 0x7f070ad3;

        public static final int resourceId1736 = 0x7f070ad4;

        public static final int resourceId1737 = 0x7f070ad5;

        public static final int resourceId1738 = 0x7f070ad6;

        public static final int resourceId1739 = 0x7f070ad7;

        public static final int resourceId174 = 0x7f070ad8;

        public static final int resourceId1740 = 0x7f070ad9;

        public static final int resourceId1741 = 0x7f070ada;

        public static final int resourceId1742 = 0x7f070adb;

        public static final int resourceId1743 = 0x7f070adc;

        public static final int resourceId1744 = 0x7f070add;

        public static final int resourceId1745 = 0x7f070ade;

        public static final int resourceId1746 = 0x7f070adf;

        public static final int resourceId1747 = 0x7f070ae0;

        public static final int resourceId1748 = 0x7f070ae1;

        public static final int resourceId1749 = 0x7f070ae2;

        public static final int resourceId175 = 0x7f070ae3;

        public static final int resourceId1750 = 0x7f070ae4;

        public static final int resourceId1751 = 0x7f070ae5;

        public static final int resourceId1752 = 0x7f070ae6;

        public static final int resourceId1753 = 0x7f070ae7;

        public static final int resourceId1754 = 0x7f070ae8;

        public static final int resourceId1755 = 0x7f070ae9;

        public static final int resourceId1756 = 0x7f070aea;

        public static final int resourceId1757 = 0x7f070aeb;

        public static final int resourceId1758 = 0x7f070aec;

        public static final int resourceId1759 = 0x7f070aed;

        public static final int resourceId176 = 0x7f070aee;

        public static final int resourceId1760 = 0x7f070aef;

        public static final int resourceId1761 = 0x7f070af0;

        public static final int resourceId1762 = 0x7f070af1;

        public static final int resourceId1763 = 0x7f070af2;

        public static final int resourceId1764 = 0x7f070af3;

        public static final int resourceId1765 = 0x7f070af4;

        public static final int resourceId1766 = 0x7f070af5;

        public static final int resourceId1767 = 0x7f070af6;

        public static final int resourceId1768 = 0x7f070af7;

        public static final int resourceId1769 = 0x7f070af8;

        public static final int resourceId177 = 0x7f070af9;

        public static final int resourceId1770 = 0x7f070afa;

        public static final int resourceId1771 = 0x7f070afb;

        public static final int resourceId1772 = 0x7f070afc;

        public static final int resourceId1773 = 0x7f070afd;

        public static final int resourceId1774 = 0x7f070afe;

        public static final int resourceId1775 = 0x7f070aff;

        /**
         * resourceId1776 = 0x7f070b00 follows resourceId1775 = 0x7f070aff; the hex carry is a step
         * of one.
         */
        public static final int resourceId1776 = 0x7f070b00;

        public static final int resourceId1777 = 0x7f070b01;

        public static final int resourceId1778 = 0x7f070b02;

        public static final int resourceId1779 = 0x7f070b03;

        public static final int resourceId178 = 0x7f070b04;

        public static final int resourceId1780 = 0x7f070b05;

        public static final int resourceId1781 = 0x7f070b06;

        public static final int resourceId1782 = 0x7f070b07;

        public static final int resourceId1783 = 0x7f070b08;

        public static final int resourceId1784 = 0x7f070b09;

        public static final int resourceId1785 = 0x7f070b0a;

        public static final int resourceId1786 = 0x7f070b0b;

        public static final int resourceId1787 = 0x7f070b0c;

        public static final int resourceId1788 = 0x7f070b0d;

        public static final int resourceId1789 = 0x7f070b0e;

        public static final int resourceId179 = 0x7f070b0f;

        public static final int resourceId1790 = 0x7f070b10;

        public static final int resourceId1791 = 0x7f070b11;

        public static final int resourceId1792 = 0x7f070b12;

        public static final int resourceId1793 = 0x7f070b13;

        public static final int resourceId1794 = 0x7f070b14;

        public static final int resourceId1795 = 0x7f070b15;

        public static final int resourceId1796 = 0x7f070b16;

        public static final int resourceId1797 = 0x7f070b17;

        public static final int resourceId1798 = 0x7f070b18;

        public static final int resourceId1799 = 0x7f070b19;

        /**
         * resourceId18 = 0x7f070b1a, decimal 2131168026, 111 above resourceId17 (2131167915).
         */
        public static final int resourceId18 = 0x7f070b1a;

        public static final int resourceId180 = 0x7f070b1b;

        public static final int resourceId1800 = 0x7f070b1c;

        public static final int resourceId1801 = 0x7f070b1d;

        public static final int resourceId1802 = 0x7f070b1e;

        public static final int resourceId1803 = 0x7f070b1f;

        public static final int resourceId1804 = 0x7f070b20;

        public static final int resourceId1805 = 0x7f070b21;

        public static final int resourceId1806 = 0x7f070b22;

        public static final int resourceId1807 = 0x7f070b23;

        public static final int resourceId1808 = 0x7f070b24;

        public static final int resourceId1809 = 0x7f070b25;

        public static final int resourceId181 = 0x7f070b26;

        public static final int resourceId1810 = 0x7f070b27;

        public static final int resourceId1811 = 0x7f070b28;

        public static final int resourceId1812 = 0x7f070b29;

        public static final int resourceId1813 = 0x7f070b2a;

        public static final int resourceId1814 = 0x7f070b2b;

        public static final int resourceId1815 = 0x7f070b2c;

        public static final int resourceId1816 = 0x7f070b2d;

        public static final int resourceId1817 = 0x7f070b2e;

        public static final int resourceId1818 = 0x7f070b2f;

        public static final int resourceId1819 = 0x7f070b30;

        public static final int resourceId182 = 0x7f070b31;

        public static final int resourceId1820 = 0x7f070b32;

        public static final int resourceId1821 = 0x7f070b33;

        public static final int resourceId1822 = 0x7f070b34;

        public static final int resourceId1823 = 0x7f070b35;

        public static final int resourceId1824 = 0x7f070b36;

        public static final int resourceId1825 = 0x7f070b37;

        public static final int resourceId1826 = 0x7f070b38;

        public static final int resourceId1827 = 0x7f070b39;

        public static final int resourceId1828 = 0x7f070b3a;

        public static final int resourceId1829 = 0x7f070b3b;

        public static final int resourceId183 = 0x7f070b3c;

        public static final int resourceId1830 = 0x7f070b3d;

        public static final int resourceId1831 = 0x7f070b3e;

        public static final int resourceId1832 = 0x7f070b3f;

        public static final int resourceId1833 = 0x7f070b40;

        public static final int resourceId1834 = 0x7f070b41;

        public static final int resourceId1835 = 0x7f070b42;

        public static final int resourceId1836 = 0x7f070b43;

        public static final int resourceId1837 = 0x7f070b44;

        public static final int resourceId1838 = 0x7f070b45;

        public static final int resourceId1839 = 0x7f070b46;

        public static final int resourceId184 = 0x7f070b47;

        public static final int resourceId1840 = 0x7f070b48;

        public static final int resourceId1841 = 0x7f070b49;

        public static final int resourceId1842 = 0x7f070b4a;

        public static final int resourceId1843 = 0x7f070b4b;

        public static final int resourceId1844 = 0x7f070b4c;

        public static final int resourceId1845 = 0x7f070b4d;

        public static final int resourceId1846 = 0x7f070b4e;

        public static final int resourceId1847 = 0x7f070b4f;

        public static final int resourceId1848 = 0x7f070b50;

        public static final int resourceId1849 = 0x7f070b51;

        public static final int resourceId185 = 0x7f070b52;

        public static final int resourceId1850 = 0x7f070b53;

        public static final int resourceId1851 = 0x7f070b54;

        public static final int resourceId1852 = 0x7f070b55;

        public static final int resourceId1853 = 0x7f070b56;

        public static final int resourceId1854 = 0x7f070b57;

        public static final int resourceId1855 = 0x7f070b58;

        public static final int resourceId1856 = 0x7f070b59;

        public static final int resourceId1857 = 0x7f070b5a;

        public static final int resourceId1858 = 0x7f070b5b;

        public static final int resourceId1859 = 0x7f070b5c;

        public static final int resourceId186 = 0x7f070b5d;

        public static final int resourceId1860 = 0x7f070b5e;

        public static final int resourceId1861 = 0x7f070b5f;

        public static final int resourceId1862 = 0x7f070b60;

        public static final int resourceId1863 = 0x7f070b61;

        public static final int resourceId1864 = 0x7f070b62;

        public static final int resourceId1865 = 0x7f070b63;

        public static final int resourceId1866 = 0x7f070b64;

        public static final int resourceId1867 = 0x7f070b65;

        public static final int resourceId1868 = 0x7f070b66;

        public static final int resourceId1869 = 0x7f070b67;

        public static final int resourceId187 = 0x7f070b68;

        public static final int resourceId1870 = 0x7f070b69;

        public static final int resourceId1871 = 0x7f070b6a;

        public static final int resourceId1872 = 0x7f070b6b;

        public static final int resourceId1873 = 0x7f070b6c;

        public static final int resourceId1874 = 0x7f070b6d;

        public static final int resourceId1875 = 0x7f070b6e;

        public static final int resourceId1876 = 0x7f070b6f;

        public static final int resourceId1877 = 0x7f070b70;

        public static final int resourceId1878 = 0x7f070b71;

        public static final int resourceId1879 = 0x7f070b72;

        public static final int resourceId188 = 0x7f070b73;

        public static final int resourceId1880 = 0x7f070b74;

        public static final int resourceId1881 = 0x7f070b75;

        public static final int resourceId1882 = 0x7f070b76;

        public static final int resourceId1883 = 0x7f070b77;

        public static final int resourceId1884 = 0x7f070b78;

        public static final int resourceId1885 = 0x7f070b79;

        public static final int resourceId1886 = 0x7f070b7a;

        public static final int resourceId1887 = 0x7f070b7b;

        public static final int resourceId1888 = 0x7f070b7c;

        public static final int resourceId1889 = 0x7f070b7d;

        public static final int resourceId189 = 0x7f070b7e;

        /**
         * This is the last hex literal; 0x7f070b7f is decimal 2131168127. Counting from
         * resourceId1433, 0xb7f - 0x984 = 507, so these 508 declarations take 508 consecutive
         * values, and resId1891 = 2131168128 continues from here.
         */
        public static final int resourceId1890 = 0x7f070b7f;
    

        /**
         * The prefix changes to resId, and the order of declaration stops following value order.
         * resId19 and the forty-six fields after it are declared first but take values spread
         * across 2131168137 to 2131168627. resId19 itself sits between resId1899 (2131168136) and
         * resId190 (2131168138), 111 above resourceId18.
         */
        public static final int resId19 = 2131168137;
        
        /**
         * resId2 = 2131168248 is 111 above resId19; by value it sits between resId1999
         * (2131168247) and resId20 (2131168249).
         */
        public static final int resId2 = 2131168248;
        
        /**
         * resId20 = 2131168249, followed in value by resId200 = 2131168250 and resId2000 =
         * 2131168251, declared further down.
         */
        public static final int resId20 = 2131168249;
        
        /**
         * resId21 = 2131168360 is 111 above resId20, with resId200 to resId209 and resId2000 to
         * resId2099 between them in value.
         */
        public static final int resId21 = 2131168360;
        
        /**
         * resId22 = 2131168471 is 111 above resId21.
         */
        public static final int resId22 = 2131168471;
        
        /**
         * resId23 = 2131168582 is 111 above resId22; in value it lies between resId2299
         * (2131168581) and resId230 (2131168583).
         */
        public static final int resId23 = 2131168582;
        
        /**
         * resId190 to resId199 step by 11 (2131168138, 2131168149, and so on) because the ten
         * four-digit names resId1900 to resId1909, declared further down, take the values in
         * between.
         */
        public static final int resId190 = 2131168138;
        
        public static final int resId191 = 2131168149;
        
        public static final int resId192 = 2131168160;
        
        public static final int resId193 = 2131168171;
        
        public static final int resId194 = 2131168182;
        
        public static final int resId195 = 2131168193;
        
        public static final int resId196 = 2131168204;
        
        public static final int resId197 = 2131168215;
        
        public static final int resId198 = 2131168226;
        
        /**
         * resId199 = 2131168237; resId1990 to resId1999 take 2131168238 to 2131168247 before
         * resId2.
         */
        public static final int resId199 = 2131168237;
        
        /**
         * resId200 = 2131168250 is 13 above resId199 (2131168237), not 11: resId1990 to resId1999,
         * resId2 and resId20 all fall between in value.
         */
        public static final int resId200 = 2131168250;
        
        public static final int resId201 = 2131168261;
        
        public static final int resId202 = 2131168272;
        
        public static final int resId203 = 2131168283;
        
        public static final int resId204 = 2131168294;
        
        public static final int resId205 = 2131168305;
        
        public static final int resId206 = 2131168316;
        
        public static final int resId207 = 2131168327;
        
        public static final int resId208 = 2131168338;
        
        public static final int resId209 = 2131168349;
        
        /**
         * resId210 = 2131168361 is 12 above resId209 (2131168349): resId2090 to resId2099 and
         * resId21 lie between.
         */
        public static final int resId210 = 2131168361;
        
        public static final int resId211 = 2131168372;
        
        public static final int resId212 = 2131168383;
        
        public static final int resId213 = 2131168394;
        
        public static final int resId214 = 2131168405;
        
        public static final int resId215 = 2131168416;
        
        public static final int resId216 = 2131168427;
        
        public static final int resId217 = 2131168438;
        
        public static final int resId218 = 2131168449;
        
        public static final int resId219 = 2131168460;
        
        public static final int resId220 = 2131168472;
        
        public static final int resId221 = 2131168483;
        
        public static final int resId222 = 2131168494;
        
        public static final int resId223 = 2131168505;
        
        public static final int resId224 = 2131168516;
        
        public static final int resId225 = 2131168527;
        
        public static final int resId226 = 2131168538;
        
        public static final int resId227 = 2131168549;
        
        public static final int resId228 = 2131168560;
        
        public static final int resId229 = 2131168571;
        
        /**
         * resId230 = 2131168583 is 12 above resId229 (2131168571) because resId2290 to resId2299
         * and resId23 (2131168582) fall between in value.
         */
        public static final int resId230 = 2131168583;
        
        public static final int resId231 = 2131168594;
        
        public static final int resId232 = 2131168605;
        
        public static final int resId233 = 2131168616;
        
        /**
         * resId234 = 2131168627 is the highest three-digit resId. In value, resId2340 to resId2347
         * follow it at 2131168628 to 2131168635.
         */
        public static final int resId234 = 2131168627;
        
        /**
         * From here the four-digit resId names are declared in value order. resId1891 = 2131168128
         * is one above resourceId1890 (0x7f070b7f) and is the lowest resId value.
         */
        public static final int resId1891 = 2131168128;
        
        public static final int resId1892 = 2131168129;
        
        public static final int resId1893 = 2131168130;
        
        public static final int resId1894 = 2131168131;
        
        public static final int resId1895 = 2131168132;
        
        public static final int resId1896 = 2131168133;
        
        public static final int resId1897 = 2131168134;
        
        public static final int resId1898 = 2131168135;
        
        /**
         * resId1899 = 2131168136 is the last of the 189x names; the next value belongs to resId19,
         * declared near the top of this group.
         */
        public static final int resId1899 = 2131168136;
        
        /**
         * resId1900 = 2131168139 is 3 above resId1899 (2131168136) because resId19 (2131168137)
         * and resId190 (2131168138), declared above, take the two values between.
         */
        public static final int resId1900 = 2131168139;
        
        public static final int resId1901 = 2131168140;
        
        public static final int resId1902 = 2131168141;
        
        public static final int resId1903 = 2131168142;
        
        public static final int resId1904 = 2131168143;
        
        public static final int resId1905 = 2131168144;
        
        public static final int resId1906 = 2131168145;
        
        public static final int resId1907 = 2131168146;
        
        public static final int resId1908 = 2131168147;
        
        public static final int resId1909 = 2131168148;
        
        /**
         * resId1910 = 2131168150 is 2 above resId1909 (2131168148), skipping 2131168149, which
         * belongs to resId191.
         */
        public static final int resId1910 = 2131168150;
        
        public static final int resId1911 = 2131168151;
        
        public static final int resId1912 = 2131168152;
        
        public static final int resId1913 = 2131168153;
        
        public static final int resId1914 = 2131168154;
        
        public static final int resId1915 = 2131168155;
        
        public static final int resId1916 = 2131168156;
        
        public static final int resId1917 = 2131168157;
        
        public static final int resId1918 = 2131168158;
        
        public static final int resId1919 = 2131168159;
        
        public static final int resId1920 = 2131168161;
        
        public static final int resId1921 = 2131168162;
        
        public static final int resId1922 = 2131168163;
        
        public static final int resId1923 = 2131168164;
        
        public static final int resId1924 = 2131168165;
        
        public static final int resId1925 = 2131168166;
        
        public static final int resId1926 = 2131168167;
        
        public static final int resId1927 = 2131168168;
        
        public static final int resId1928 = 2131168169;
        
        public static final int resId1929 = 2131168170;
        
        public static final int resId1930 = 2131168172;
        
        public static final int resId1931 = 2131168173;
        
        public static final int resId1932 = 2131168174;
        
        public static final int resId1933 = 2131168175;
        
        public static final int resId1934 = 2131168176;
        
        public static final int resId1935 = 2131168177;
        
        public static final int resId1936 = 2131168178;
        
        public static final int resId1937 = 2131168179;
        
        public static final int resId1938 = 2131168180;
        
        public static final int resId1939 = 2131168181;
        
        public static final int resId1940 = 2131168183;
        
        public static final int resId1941 = 2131168184;
        
        public static final int resId1942 = 2131168185;
        
        public static final int resId1943 = 2131168186;
        
        public static final int resId1944 = 2131168187;
        
        public static final int resId1945 = 2131168188;
        
        public static final int resId1946 = 2131168189;
        
        public static final int resId1947 = 2131168190;
        
        public static final int resId1948 = 2131168191;
        
        public static final int resId1949 = 2131168192;
        
        public static final int resId1950 = 2131168194;
        
        public static final int resId1951 = 2131168195;
        
        public static final int resId1952 = 2131168196;
        
        public static final int resId1953 = 2131168197;
        
        public static final int resId1954 = 2131168198;
        
        public static final int resId1955 = 2131168199;
        
        public static final int resId1956 = 2131168200;
        
        public static final int resId1957 = 2131168201;
        
        public static final int resId1958 = 2131168202;
        
        public static final int resId1959 = 2131168203;
        
        public static final int resId1960 = 2131168205;
        
        public static final int resId1961 = 2131168206;
        
        public static final int resId1962 = 2131168207;
        
        public static final int resId1963 = 2131168208;
        
        public static final int resId1964 = 2131168209;
        
        public static final int resId1965 = 2131168210;
        
        public static final int resId1966 = 2131168211;
        
        public static final int resId1967 = 2131168212;
        
        public static final int resId1968 = 2131168213;
        
        public static final int resId1969 = 2131168214;
        
        public static final int resId1970 = 2131168216;
        
        public static final int resId1971 = 2131168217;
        
        public static final int resId1972 = 2131168218;
        
        public static final int resId1973 = 2131168219;
        
        public static final int resId1974 = 2131168220;
        
        public static final int resId1975 = 2131168221;
        
        public static final int resId1976 = 2131168222;
        
        public static final int resId1977 = 2131168223;
        
        public static final int resId1978 = 2131168224;
        
        public static final int resId1979 = 2131168225;
        
        public static final int resId1980 = 2131168227;
        
        public static final int resId1981 = 2131168228;
        
        public static final int resId1982 = 2131168229;
        
        public static final int resId1983 = 2131168230;
        
        public static final int resId1984 = 2131168231;
        
        public static final int resId1985 = 2131168232;
        
        public static final int resId1986 = 2131168233;
        
        public static final int resId1987 = 2131168234;
        
        public static final int resId1988 = 2131168235;
        
        public static final int resId1989 = 2131168236;
        
        public static final int resId1990 = 2131168238;
        
        public static final int resId1991 = 2131168239;
        
        public static final int resId1992 = 2131168240;
        
        public static final int resId1993 = 2131168241;
        
        public static final int resId1994 = 2131168242;
        
        public static final int resId1995 = 2131168243;
        
        public static final int resId1996 = 2131168244;
        
        public static final int resId1997 = 2131168245;
        
        public static final int resId1998 = 2131168246;
        
        public static final int resId1999 = 2131168247;
        
        /**
         * resId2000 = 2131168251 is 4 above resId1999 (2131168247) because resId2, resId20 and
         * resId200 hold 2131168248 to 2131168250.
         */
        public static final int resId2000 = 2131168251;
        
        public static final int resId2001 = 2131168252;
        
        public static final int resId2002 = 2131168253;
        
        public static final int resId2003 = 2131168254;
        
        public static final int resId2004 = 2131168255;
        
        public static final int resId2005 = 2131168256;
        
        public static final int resId2006 = 2131168257;
        
        public static final int resId2007 = 2131168258;
        
        public static final int resId2008 = 2131168259;
        
        public static final int resId2009 = 2131168260;
        
        public static final int resId2010 = 2131168262;
        
        public static final int resId2011 = 2131168263;
        
        public static final int resId2012 = 2131168264;
        
        public static final int resId2013 = 2131168265;
        
        public static final int resId2014 = 2131168266;
        
        public static final int resId2015 = 2131168267;
        
        public static final int resId2016 = 2131168268;
        
        public static final int resId2017 = 2131168269;
        
        public static final int resId2018 = 2131168270;
        
        public static final int resId2019 = 2131168271;
        
        public static final int resId2020 = 2131168273;
        
        public static final int resId2021 = 2131168274;
        
        public static final int resId2022 = 2131168275;
        
        public static final int resId2023 = 2131168276;
        
        public static final int resId2024 = 2131168277;
        
        public static final int resId2025 = 2131168278;
        
        public static final int resId2026 = 2131168279;
        
        public static final int resId2027 = 2131168280;
        
        public static final int resId2028 = 2131168281;
        
        public static final int resId2029 = 2131168282;
        
        public static final int resId2030 = 2131168284;
        
        public static final int resId2031 = 2131168285;
        
        public static final int resId2032 = 2131168286;
        
        public static final int resId2033 = 2131168287;
        
        public static final int resId2034 = 2131168288;
        
        public static final int resId2035 = 2131168289;
        
        public static final int resId2036 = 2131168290;
        
        public static final int resId2037 = 2131168291;
        
        public static final int resId2038 = 2131168292;
        
        public static final int resId2039 = 2131168293;
        
        public static final int resId2040 = 2131168295;
        
        public static final int resId2041 = 2131168296;
        
        public static final int resId2042 = 2131168297;
        
        public static final int resId2043 = 2131168298;
        
        public static final int resId2044 = 2131168299;
        
        public static final int resId2045 = 2131168300;
        
        public static final int resId2046 = 2131168301;
        
        public static final int resId2047 = 2131168302;
        
        public static final int resId2048 = 2131168303;
        
        public static final int resId2049 = 2131168304;
        
        public static final int resId2050 = 2131168306;
        
        public static final int resId2051 = 2131168307;
        
        public static final int resId2052 = 2131168308;
        
        public static final int resId2053 = 2131168309;
        
        public static final int resId2054 = 2131168310;
        
        public static final int resId2055 = 2131168311;
        
        public static final int resId2056 = 2131168312;
        
        public static final int resId2057 = 2131168313;
        
        public static final int resId2058 = 2131168314;
        
        public static final int resId2059 = 2131168315;
        
        public static final int resId2060 = 2131168317;
        
        public static final int resId2061 = 2131168318;
        
        public static final int resId2062 = 2131168319;
        
        public static final int resId2063 = 2131168320;
        
        public static final int resId2064 = 2131168321;
        
        public static final int resId2065 = 2131168322;
        
        public static final int resId2066 = 2131168323;
        
        public static final int resId2067 = 2131168324;
        
        public static final int resId2068 = 2131168325;
        
        public static final int resId2069 = 2131168326;
        
        public static final int resId2070 = 2131168328;
        
        public static final int resId2071 = 2131168329;
        
        public static final int resId2072 = 2131168330;
        
        public static final int resId2073 = 2131168331;
        
        public static final int resId2074 = 2131168332;
        
        public static final int resId2075 = 2131168333;
        
        public static final int resId2076 = 2131168334;
        
        public static final int resId2077 = 2131168335;
        
        public static final int resId2078 = 2131168336;
        
        public static final int resId2079 = 2131168337;
        
        public static final int resId2080 = 2131168339;
        
        public static final int resId2081 = 2131168340;
        
        public static final int resId2082 = 2131168341;
        
        public static final int resId2083 = 2131168342;
        
        public static final int resId2084 = 2131168343;
        
        public static final int resId2085 = 2131168344;
        
        public static final int resId2086 = 2131168345;
        
        public static final int resId2087 = 2131168346;
        
        public static final int resId2088 = 2131168347;
        
        public static final int resId2089 = 2131168348;
        
        public static final int resId2090 = 2131168350;
        
        public static final int resId2091 = 2131168351;
        
        public static final int resId2092 = 2131168352;
        
        public static final int resId2093 = 2131168353;
        
        public static final int resId2094 = 2131168354;
        
        public static final int resId2095 = 2131168355;
        
        public static final int resId2096 = 2131168356;
        
        public static final int resId2097 = 2131168357;
        
        public static final int resId2098 = 2131168358;
        
        public static final int resId2099 = 2131168359;
        
        /**
         * resId2100 = 2131168362 is 3 above resId2099 (2131168359), with resId21 and resId210
         * (2131168360 and 2131168361) between them.
         */
        public static final int resId2100 = 2131168362;
        
        public static final int resId2101 = 2131168363;
        
        public static final int resId2102 = 2131168364;
        
        public static final int resId2103 = 2131168365;
        
        public static final int resId2104 = 2131168366;
        
        public static final int resId2105 = 2131168367;
        
        public static final int resId2106 = 2131168368;
        
        public static final int resId2107 = 2131168369;
        
        public static final int resId2108 = 2131168370;
        
        public static final int resId2109 = 2131168371;
        
        public static final int resId2110 = 2131168373;
        
        public static final int resId2111 = 2131168374;
        
        public static final int resId2112 = 2131168375;
        
        public static final int resId2113 = 2131168376;
        
        public static final int resId2114 = 2131168377;
        
        public static final int resId2115 = 2131168378;
        
        public static final int resId2116 = 2131168379;
        
        public static final int resId2117 = 2131168380;
        
        public static final int resId2118 = 2131168381;
        
        public static final int resId2119 = 2131168382;
        
        public static final int resId2120 = 2131168384;
        
        public static final int resId2121 = 2131168385;
        
        public static final int resId2122 = 2131168386;
        
        public static final int resId2123 = 2131168387;
        
        public static final int resId2124 = 2131168388;
        
        public static final int resId2125 = 2131168389;
        
        public static final int resId2126 = 2131168390;
        
        public static final int resId2127 = 2131168391;
        
        public static final int resId2128 = 2131168392;
        
        public static final int resId2129 = 2131168393;
        
        public static final int resId2130 = 2131168395;
        
        public static final int resId2131 = 2131168396;
        
        public static final int resId2132 = 2131168397;
        
        public static final int resId2133 = 2131168398;
        
        public static final int resId2134 = 2131168399;
        
        public static final int resId2135 = 2131168400;
        
        public static final int resId2136 = 2131168401;
        
        public static final int resId2137 = 2131168402;
        
        public static final int resId2138 = 2131168403;
        
        public static final int resId2139 = 2131168404;
        
        public static final int resId2140 = 2131168406;
        
        public static final int resId2141 = 2131168407;
        
        public static final int resId2142 = 2131168408;
        
        public static final int resId2143 = 2131168409;
        
        public static final int resId2144 = 2131168410;
        
        public static final int resId2145 = 2131168411;
        
        public static final int resId2146 = 2131168412;
        
        public static final int resId2147 = 2131168413;
        
        public static final int resId2148 = 2131168414;
        
        public static final int resId2149 = 2131168415;
        
        public static final int resId2150 = 2131168417;
        
        public static final int resId2151 = 2131168418;
        
        public static final int resId2152 = 2131168419;
        
        public static final int resId2153 = 2131168420;
        
        public static final int resId2154 = 2131168421;
        
        public static final int resId2155 = 2131168422;
        
        public static final int resId2156 = 2131168423;
        
        public static final int resId2157 = 2131168424;
        
        public static final int resId2158 = 2131168425;
        
        public static final int resId2159 = 2131168426;
        
        public static final int resId2160 = 2131168428;
        
        public static final int resId2161 = 2131168429;
        
        public static final int resId2162 = 2131168430;
        
        public static final int resId2163 = 2131168431;
        
        public static final int resId2164 = 2131168432;
        
        public static final int resId2165 = 2131168433;
        
        public static final int resId2166 = 2131168434;
        
        public static final int resId2167 = 2131168435;
        
        public static final int resId2168 = 2131168436;
        
        public static final int resId2169 = 2131168437;
        
        public static final int resId2170 = 2131168439;
        
        public static final int resId2171 = 2131168440;
        
        public static final int resId2172 = 2131168441;
        
        public static final int resId2173 = 2131168442;
        
        public static final int resId2174 = 2131168443;
        
        public static final int resId2175 = 2131168444;
        
        public static final int resId2176 = 2131168445;
        
        public static final int resId2177 = 2131168446;
        
        public static final int resId2178 = 2131168447;
        
        public static final int resId2179 = 2131168448;
        
        public static final int resId2180 = 2131168450;
        
        public static final int resId2181 = 2131168451;
        
        public static final int resId2182 = 2131168452;
        
        public static final int resId2183 = 2131168453;
        
        public static final int resId2184 = 2131168454;
        
        public static final int resId2185 = 2131168455;
        
        public static final int resId2186 = 2131168456;
        
        public static final int resId2187 = 2131168457;
        
        public static final int resId2188 = 2131168458;
        
        public static final int resId2189 = 2131168459;
        
        public static final int resId2190 = 2131168461;
        
        public static final int resId2191 = 2131168462;
        
        public static final int resId2192 = 2131168463;
        
        public static final int resId2193 = 2131168464;
        
        public static final int resId2194 = 2131168465;
        
        public static final int resId2195 = 2131168466;
        
        public static final int resId2196 = 2131168467;
        
        public static final int resId2197 = 2131168468;
        
        public static final int resId2198 = 2131168469;
        
        public static final int resId2199 = 2131168470;
        
        /**
         * resId2200 = 2131168473 is 3 above resId2199 (2131168470), with resId22 and resId220
         * (2131168471 and 2131168472) between them.
         */
        public static final int resId2200 = 2131168473;
        
        public static final int resId2201 = 2131168474;
        
        public static final int resId2202 = 2131168475;
        
        public static final int resId2203 = 2131168476;
        
        public static final int resId2204 = 2131168477;
        
        public static final int resId2205 = 2131168478;
        
        public static final int resId2206 = 2131168479;
        
        public static final int resId2207 = 2131168480;
        
        public static final int resId2208 = 2131168481;
        
        public static final int resId2209 = 2131168482;
        
        public static final int resId2210 = 2131168484;
        
        public static final int resId2211 = 2131168485;
        
        public static final int resId2212 = 2131168486;
        
        public static final int resId2213 = 2131168487;
        
        public static final int resId2214 = 2131168488;
        
        public static final int resId2215 = 2131168489;
        
        public static final int resId2216 = 2131168490;
        
        public static final int resId2217 = 2131168491;
        
        public static final int resId2218 = 2131168492;
        
        public static final int resId2219 = 2131168493;
        
        public static final int resId2220 = 2131168495;
        
        public static final int resId2221 = 2131168496;
        
        public static final int resId2222 = 2131168497;
        
        public static final int resId2223 = 2131168498;
        
        public static final int resId2224 = 2131168499;
        
        public static final int resId2225 = 2131168500;
        
        public static final int resId2226 = 2131168501;
        
        public static final int resId2227 = 2131168502;
        
        public static final int resId2228 = 2131168503;
        
        public static final int resId2229 = 2131168504;
        
        public static final int resId2230 = 2131168506;
        
        public static final int resId2231 = 2131168507;
        
        public static final int resId2232 = 2131168508;
        
        public static final int resId2233 = 2131168509;
        
        public static final int resId2234 = 2131168510;
        
        public static final int resId2235 = 2131168511;
        
        public static final int resId2236 = 2131168512;
        
        public static final int resId2237 = 2131168513;
        
        public static final int resId2238 = 2131168514;
        
        public static final int resId2239 = 2131168515;
        
        public static final int resId2240 = 2131168517;
        
        public static final int resId2241 = 2131168518;
        
        public static final int resId2242 = 2131168519;
        
        public static final int resId2243 = 2131168520;
        
        public static final int resId2244 = 2131168521;
        
        public static final int resId2245 = 2131168522;
        
        public static final int resId2246 = 2131168523;
        
        public static final int resId2247 = 2131168524;
        
        public static final int resId2248 = 2131168525;
        
        public static final int resId2249 = 2131168526;
        
        public static final int resId2250 = 2131168528;
        
        public static final int resId2251 = 2131168529;
        
        public static final int resId2252 = 2131168530;
        
        public static final int resId2253 = 2131168531;
        
        public static final int resId2254 = 2131168532;
        
        public static final int resId2255 = 2131168533;
        
        public static final int resId2256 = 2131168534;
        
        public static final int resId2257 = 2131168535;
        
        public static final int resId2258 = 2131168536;
        
        public static final int resId2259 = 2131168537;
        
        public static final int resId2260 = 2131168539;
        
        public static final int resId2261 = 2131168540;
        
        public static final int resId2262 = 2131168541;
        
        public static final int resId2263 = 2131168542;
        
        public static final int resId2264 = 2131168543;
        
        public static final int resId2265 = 2131168544;
        
        public static final int resId2266 = 2131168545;
        
        public static final int resId2267 = 2131168546;
        
        public static final int resId2268 = 2131168547;
        
        public static final int resId2269 = 2131168548;
        
        public static final int resId2270 = 2131168550;
        
        public static final int resId2271 = 2131168551;
        
        public static final int resId2272 = 2131168552;
        
        public static final int resId2273 = 2131168553;
        
        public static final int resId2274 = 2131168554;
        
        public static final int resId2275 = 2131168555;
        
        public static final int resId2276 = 2131168556;
        
        public static final int resId2277 = 2131168557;
        
        public static final int resId2278 = 2131168558;
        
        public static final int resId2279 = 2131168559;
        
        public static final int resId2280 = 2131168561;
        
        public static final int resId2281 = 2131168562;
        
        public static final int resId2282 = 2131168563;
        
        public static final int resId2283 = 2131168564;
        
        public static final int resId2284 = 2131168565;
        
        public static final int resId2285 = 2131168566;
        
        public static final int resId2286 = 2131168567;
        
        public static final int resId2287 = 2131168568;
        
        public static final int resId2288 = 2131168569;
        
        public static final int resId2289 = 2131168570;
        
        public static final int resId2290 = 2131168572;
        
        public static final int resId2291 = 2131168573;
        
        public static final int resId2292 = 2131168574;
        
        public static final int resId2293 = 2131168575;
        
        public static final int resId2294 = 2131168576;
        
        public static final int resId2295 = 2131168577;
        
        public static final int resId2296 = 2131168578;
        
        public static final int resId2297 = 2131168579;
        
        public static final int resId2298 = 2131168580;
        
        public static final int resId2299 = 2131168581;
        
        /**
         * resId2300 = 2131168584 is 3 above resId2299 (2131168581), with resId23 and resId230
         * between them.
         */
        public static final int resId2300 = 2131168584;
        
        public static final int resId2301 = 2131168585;
        
        public static final int resId2302 = 2131168586;
        
        public static final int resId2303 = 2131168587;
        
        public static final int resId2304 = 2131168588;
        
        public static final int resId2305 = 2131168589;
        
        public static final int resId2306 = 2131168590;
        
        public static final int resId2307 = 2131168591;
        
        public static final int resId2308 = 2131168592;
        
        public static final int resId2309 = 2131168593;
        
        public static final int resId2310 = 2131168595;
        
        public static final int resId2311 = 2131168596;
        
        public static final int resId2312 = 2131168597;
        
        public static final int resId2313 = 2131168598;
        
        public static final int resId2314 = 2131168599;
        
        public static final int resId2315 = 2131168600;
        
        public static final int resId2316 = 2131168601;
        
        public static final int resId2317 = 2131168602;
        
        public static final int resId2318 = 2131168603;
        
        public static final int resId2319 = 2131168604;
        
        public static final int resId2320 = 2131168606;
        
        public static final int resId2321 = 2131168607;
        
        public static final int resId2322 = 2131168608;
        
        public static final int resId2323 = 2131168609;
        
        public static final int resId2324 = 2131168610;
        
        public static final int resId2325 = 2131168611;
        
        public static final int resId2326 = 2131168612;
        
        public static final int resId2327 = 2131168613;
        
        public static final int resId2328 = 2131168614;
        
        public static final int resId2329 = 2131168615;
        
        public static final int resId2330 = 2131168617;
        
        public static final int resId2331 = 2131168618;
        
        public static final int resId2332 = 2131168619;
        
        public static final int resId2333 = 2131168620;
        
        public static final int resId2334 = 2131168621;
        
        public static final int resId2335 = 2131168622;
        
        public static final int resId2336 = 2131168623;
        
        public static final int resId2337 = 2131168624;
        
        public static final int resId2338 = 2131168625;
        
        public static final int resId2339 = 2131168626;
        
        /**
         * resId2340 = 2131168628 is 2 above resId2339 (2131168626), skipping resId234 =
         * 2131168627.
         */
        public static final int resId2340 = 2131168628;
        
        public static final int resId2341 = 2131168629;
        
        public static final int resId2342 = 2131168630;
        
        public static final int resId2343 = 2131168631;
        
        public static final int resId2344 = 2131168632;
        
        public static final int resId2345 = 2131168633;
        
        public static final int resId2346 = 2131168634;
        
        /**
         * This is the last resId. resId2347 = 2131168635 closes 508 resId declarations over
         * 2131168128 to 2131168635, and the prefix returns to resourceId with decimal literals.
         */
        public static final int resId2347 = 2131168635;
    

        /**
         * resourceId2348 = 2131168636 is one above resId2347, so the change of prefix leaves no
         * gap in the values.
         */
        public static final int resourceId2348 = 2131168636;
        public static final int resourceId2349 = 2131168637;
        /**
         * resourceId235 = 2131168638 sits between resourceId2349 (2131168637) and resourceId2350
         * (2131168639).
         */
        public static final int resourceId235 = 2131168638;
        public static final int resourceId2350 = 2131168639;
        public static final int resourceId2351 = 2131168640;
        public static final int resourceId2352 = 2131168641;
        public static final int resourceId2353 = 2131168642;
        public static final int resourceId2354 = 2131168643;
        public static final int resourceId2355 = 2131168644;
        public static final int resourceId2356 = 2131168645;
        public static final int resourceId2357 = 2131168646;
        public static final int resourceId2358 = 2131168647;
        public static final int resourceId2359 = 2131168648;
        public static final int resourceId236 = 2131168649;
        public static final int resourceId2360 = 2131168650;
        public static final int resourceId2361 = 2131168651;
        public static final int resourceId2362 = 2131168652;
        public static final int resourceId2363 = 2131168653;
        public static final int resourceId2364 = 2131168654;
        public static final int resourceId2365 = 2131168655;
        public static final int resourceId2366 = 2131168656;
        public static final int resourceId2367 = 2131168657;
        public static final int resourceId2368 = 2131168658;
        public static final int resourceId2369 = 2131168659;
        public static final int resourceId237 = 2131168660;
        public static final int resourceId2370 = 2131168661;
        public static final int resourceId2371 = 2131168662;
        public static final int resourceId2372 = 2131168663;
        public static final int resourceId2373 = 2131168664;
        public static final int resourceId2374 = 2131168665;
        public static final int resourceId2375 = 2131168666;
        public static final int resourceId2376 = 2131168667;
        public static final int resourceId2377 = 2131168668;
        public static final int resourceId2378 = 2131168669;
        public static final int resourceId2379 = 2131168670;
        public static final int resourceId238 = 2131168671;
        public static final int resourceId2380 = 2131168672;
        public static final int resourceId2381 = 2131168673;
        public static final int resourceId2382 = 2131168674;
        public static final int resourceId2383 = 2131168675;
        public static final int resourceId2384 = 2131168676;
        public static final int resourceId2385 = 2131168677;
        public static final int resourceId2386 = 2131168678;
        public static final int resourceId2387 = 2131168679;
        public static final int resourceId2388 = 2131168680;
        public static final int resourceId2389 = 2131168681;
        public static final int resourceId239 = 2131168682;
        public static final int resourceId2390 = 2131168683;
        public static final int resourceId2391 = 2131168684;
        public static final int resourceId2392 = 2131168685;
        public static final int resourceId2393 = 2131168686;
        public static final int resourceId2394 = 2131168687;
        public static final int resourceId2395 = 2131168688;
        public static final int resourceId2396 = 2131168689;
        public static final int resourceId2397 = 2131168690;
        public static final int resourceId2398 = 2131168691;
        public static final int resourceId2399 = 2131168692;
        /**
         * resourceId24 = 2131168693 is 111 above resId23 (2131168582), even though the prefix
         * changed twice between them. It sits between resourceId2399 and resourceId240.
         */
        public static final int resourceId24 = 2131168693;
        public static final int resourceId240 = 2131168694;
        public static final int resourceId2400 = 2131168695;
        public static final int resourceId2401 = 2131168696;
        public static final int resourceId2402 = 2131168697;
        public static final int resourceId2403 = 2131168698;
        public static final int resourceId2404 = 2131168699;
        public static final int resourceId2405 = 2131168700;
        public static final int resourceId2406 = 2131168701;
        public static final int resourceId2407 = 2131168702;
        public static final int resourceId2408 = 2131168703;
        public static final int resourceId2409 = 2131168704;
        public static final int resourceId241 = 2131168705;
        public static final int resourceId2410 = 2131168706;
        public static final int resourceId2411 = 2131168707;
        public static final int resourceId2412 = 2131168708;
        public static final int resourceId2413 = 2131168709;
        public static final int resourceId2414 = 2131168710;
        public static final int resourceId2415 = 2131168711;
        public static final int resourceId2416 = 2131168712;
        public static final int resourceId2417 = 2131168713;
        public static final int resourceId2418 = 2131168714;
        public static final int resourceId2419 = 2131168715;
        public static final int resourceId242 = 2131168716;
        public static final int resourceId2420 = 2131168717;
        public static final int resourceId2421 = 2131168718;
        public static final int resourceId2422 = 2131168719;
        public static final int resourceId2423 = 2131168720;
        public static final int resourceId2424 = 2131168721;
        public static final int resourceId2425 = 2131168722;
        public static final int resourceId2426 = 2131168723;
        public static final int resourceId2427 = 2131168724;
        public static final int resourceId2428 = 2131168725;
        public static final int resourceId2429 = 2131168726;
        public static final int resourceId243 = 2131168727;
        public static final int resourceId2430 = 2131168728;
        public static final int resourceId2431 = 2131168729;
        public static final int resourceId2432 = 2131168730;
        public static final int resourceId2433 = 2131168731;
        public static final int resourceId2434 = 2131168732;
        public static final int resourceId2435 = 2131168733;
        public static final int resourceId2436 = 2131168734;
        public static final int resourceId2437 = 2131168735;
        public static final int resourceId2438 = 2131168736;
        public static final int resourceId2439 = 2131168737;
        public static final int resourceId244 = 2131168738;
        public static final int resourceId2440 = 2131168739;
        public static final int resourceId2441 = 2131168740;
        public static final int resourceId2442 = 2131168741;
        public static final int resourceId2443 = 2131168742;
        public static final int resourceId2444 = 2131168743;
        public static final int resourceId2445 = 2131168744;
        public static final int resourceId2446 = 2131168745;
        public static final int resourceId2447 = 2131168746;
        public static final int resourceId2448 = 2131168747;
        public static final int resourceId2449 = 2131168748;
        public static final int resourceId245 = 2131168749;
        public static final int resourceId2450 = 2131168750;
        public static final int resourceId2451 = 2131168751;
        public static final int resourceId2452 = 2131168752;
        public static final int resourceId2453 = 2131168753;
        public static final int resourceId2454 = 2131168754;
        public static final int resourceId2455 = 2131168755;
        public static final int resourceId2456 = 2131168756;
        public static final int resourceId2457 = 2131168757;
        public static final int resourceId2458 = 2131168758;
        public static final int resourceId2459 = 2131168759;
        public static final int resourceId246 = 2131168760;
        public static final int resourceId2460 = 2131168761;
        public static final int resourceId2461 = 2131168762;
        public static final int resourceId2462 = 2131168763;
        public static final int resourceId2463 = 2131168764;
        public static final int resourceId2464 = 2131168765;
        public static final int resourceId2465 = 2131168766;
        public static final int resourceId2466 = 2131168767;
        public static final int resourceId2467 = 2131168768;
        public static final int resourceId2468 = 2131168769;
        public static final int resourceId2469 = 2131168770;
        public static final int resourceId247 = 2131168771;
        public static final int resourceId2470 = 2131168772;
        public static final int resourceId2471 = 2131168773;
        public static final int resourceId2472 = 2131168774;
        public static final int resourceId2473 = 2131168775;
        public static final int resourceId2474 = 2131168776;
        public static final int resourceId2475 = 2131168777;
        public static final int resourceId2476 = 2131168778;
        public static final int resourceId2477 = 2131168779;
        public static final int resourceId2478 = 2131168780;
        public static final int resourceId2479 = 2131168781;
        public static final int resourceId248 = 2131168782;
        public static final int resourceId2480 = 2131168783;
        public static final int resourceId2481 = 2131168784;
        public static final int resourceId2482 = 2131168785;
        public static final int resourceId2483 = 2131168786;
        public static final int resourceId2484 = 2131168787;
        public static final int resourceId2485 = 2131168788;
        public static final int resourceId2486 = 2131168789;
        public static final int resourceId2487 = 2131168790;
        public static final int resourceId2488 = 2131168791;
        public static final int resourceId2489 = 2131168792;
        public static final int resourceId249 = 2131168793;
        public static final int resourceId2490 = 2131168794;
        public static final int resourceId2491 = 2131168795;
        public static final int resourceId2492 = 2131168796;
        public static final int resourceId2493 = 2131168797;
        public static final int resourceId2494 = 2131168798;
        public static final int resourceId2495 = 2131168799;
        public static final int resourceId2496 = 2131168800;
        public static final int resourceId2497 = 2131168801;
        public static final int resourceId2498 = 2131168802;
        public static final int resourceId2499 = 2131168803;
        /**
         * resourceId25 = 2131168804 is 111 above resourceId24, followed by resourceId250 =
         * 2131168805 and resourceId2500 = 2131168806.
         */
        public static final int resourceId25 = 2131168804;
        public static final int resourceId250 = 2131168805;
        public static final int resourceId2500 = 2131168806;
        public static final int resourceId2501 = 2131168807;
        public static final int resourceId2502 = 2131168808;
        public static final int resourceId2503 = 2131168809;
        public static final int resourceId2504 = 2131168810;
        public static final int resourceId2505 = 2131168811;
        public static final int resourceId2506 = 2131168812;
        public static final int resourceId2507 = 2131168813;
        public static final int resourceId2508 = 2131168814;
        public static final int resourceId2509 = 2131168815;
        public static final int resourceId251 = 2131168816;
        public static final int resourceId2510 = 2131168817;
        public static final int resourceId2511 = 2131168818;
        public static final int resourceId2512 = 2131168819;
        public static final int resourceId2513 = 2131168820;
        public static final int resourceId2514 = 2131168821;
        public static final int resourceId2515 = 2131168822;
        public static final int resourceId2516 = 2131168823;
        public static final int resourceId2517 = 2131168824;
        public static final int resourceId2518 = 2131168825;
        public static final int resourceId2519 = 2131168826;
        public static final int resourceId252 = 2131168827;
        public static final int resourceId2520 = 2131168828;
        public static final int resourceId2521 = 2131168829;
        public static final int resourceId2522 = 2131168830;
        public static final int resourceId2523 = 2131168831;
        public static final int resourceId2524 = 2131168832;
        public static final int resourceId2525 = 2131168833;
        public static final int resourceId2526 = 2131168834;
        public static final int resourceId2527 = 2131168835;
        public static final int resourceId2528 = 2131168836;
        public static final int resourceId2529 = 2131168837;
        public static final int resourceId253 = 2131168838;
        public static final int resourceId2530 = 2131168839;
        public static final int resourceId2531 = 2131168840;
        public static final int resourceId2532 = 2131168841;
        public static final int resourceId2533 = 2131168842;
        public static final int resourceId2534 = 2131168843;
        public static final int resourceId2535 = 2131168844;
        public static final int resourceId2536 = 2131168845;
        public static final int resourceId2537 = 2131168846;
        public static final int resourceId2538 = 2131168847;
        public static final int resourceId2539 = 2131168848;
        public static final int resourceId254 = 2131168849;
        public static final int resourceId2540 = 2131168850;
        public static final int resourceId2541 = 2131168851;
        public static final int resourceId2542 = 2131168852;
        public static final int resourceId2543 = 2131168853;
        public static final int resourceId2544 = 2131168854;
        public static final int resourceId2545 = 2131168855;
        public static final int resourceId2546 = 2131168856;
        public static final int resourceId2547 = 2131168857;
        public static final int resourceId2548 = 2131168858;
        public static final int resourceId2549 = 2131168859;
        public static final int resourceId255 = 2131168860;
        public static final int resourceId2550 = 2131168861;
        public static final int resourceId2551 = 2131168862;
        public static final int resourceId2552 = 2131168863;
        public static final int resourceId2553 = 2131168864;
        public static final int resourceId2554 = 2131168865;
        public static final int resourceId2555 = 2131168866;
        public static final int resourceId2556 = 2131168867;
        public static final int resourceId2557 = 2131168868;
        public static final int resourceId2558 = 2131168869;
        public static final int resourceId2559 = 2131168870;
        public static final int resourceId256 = 2131168871;
        /**
         * This is the highest suffix of the second pass. Since no resourceId2561 or above exists,
         * resourceId257 follows directly at 2131168873, and resourceId257 to resourceId259 step by
         * one.
         */
        public static final int resourceId2560 = 2131168872;
        public static final int resourceId257 = 2131168873;
        public static final int resourceId258 = 2131168874;
        public static final int resourceId259 = 2131168875;
        /**
         * resourceId26 = 2131168876 is only 72 above resourceId25 (2131168804) because 71 names
         * lie between: resourceId250 to resourceId259 and resourceId2500 to resourceId2560. From
         * here two-digit names step by 11, for example resourceId27 = 2131168887.
         */
        public static final int resourceId26 = 2131168876;
        public static final int resourceId260 = 2131168877;
        public static final int resourceId261 = 2131168878;
        public static final int resourceId262 = 2131168879;
        public static final int resourceId263 = 2131168880;
        public static final int resourceId264 = 2131168881;
        public static final int resourceId265 = 2131168882;
        public static final int resourceId266 = 2131168883;
        public static final int resourceId267 = 2131168884;
        public static final int resourceId268 = 2131168885;
        public static final int resourceId269 = 2131168886;
        public static final int resourceId27 = 2131168887;
        public static final int resourceId270 = 2131168888;
        public static final int resourceId271 = 2131168889;
        public static final int resourceId272 = 2131168890;
        public static final int resourceId273 = 2131168891;
        public static final int resourceId274 = 2131168892;
        public static final int resourceId275 = 2131168893;
        public static final int resourceId276 = 2131168894;
        public static final int resourceId277 = 2131168895;
        public static final int resourceId278 = 2131168896;
        public static final int resourceId279 = 2131168897;
        public static final int resourceId28 = 2131168898;
        public static final int resourceId280 = 2131168899;
        public static final int resourceId281 = 2131168900;
        public static final int resourceId282 = 2131168901;
        public static final int resourceId283 = 2131168902;
        public static final int resourceId284 = 2131168903;
        public static final int resourceId285 = 2131168904;
        public static final int resourceId286 = 2131168905;
        public static final int resourceId287 = 2131168906;
        public static final int resourceId288 = 2131168907;
        public static final int resourceId289 = 2131168908;
        public static final int resourceId29 = 2131168909;
        public static final int resourceId290 = 2131168910;
        public static final int resourceId291 = 2131168911;
        public static final int resourceId292 = 2131168912;
        public static final int resourceId293 = 2131168913;
        public static final int resourceId294 = 2131168914;
        public static final int resourceId295 = 2131168915;
        public static final int resourceId296 = 2131168916;
        public static final int resourceId297 = 2131168917;
        public static final int resourceId298 = 2131168918;
        public static final int resourceId299 = 2131168919;
        /**
         * resourceId3 = 2131168920 is 11 above resourceId29 (2131168909) because only
         * resourceId290 to resourceId299 sit between; resourceId30 follows at 2131168921.
         */
        public static final int resourceId3 = 2131168920;
        public static final int resourceId30 = 2131168921;
        public static final int resourceId300 = 2131168922;
        public static final int resourceId301 = 2131168923;
        public static final int resourceId302 = 2131168924;
        public static final int resourceId303 = 2131168925;
        public static final int resourceId304 = 2131168926;
        public static final int resourceId305 = 2131168927;
        public static final int resourceId306 = 2131168928;
        public static final int resourceId307 = 2131168929;
        public static final int resourceId308 = 2131168930;
        public static final int resourceId309 = 2131168931;
        public static final int resourceId31 = 2131168932;
        public static final int resourceId310 = 2131168933;
        public static final int resourceId311 = 2131168934;
        public static final int resourceId312 = 2131168935;
        public static final int resourceId313 = 2131168936;
        public static final int resourceId314 = 2131168937;
        public static final int resourceId315 = 2131168938;
        public static final int resourceId316 = 2131168939;
        public static final int resourceId317 = 2131168940;
        public static final int resourceId318 = 2131168941;
        public static final int resourceId319 = 2131168942;
        public static final int resourceId32 = 2131168943;
        public static final int resourceId320 = 2131168944;
        public static final int resourceId321 = 2131168945;
        public static final int resourceId322 = 2131168946;
        public static final int resourceId323 = 2131168947;
        public static final int resourceId324 = 2131168948;
        public static final int resourceId325 = 2131168949;
        public static final int resourceId326 = 2131168950;
        public static final int resourceId327 = 2131168951;
        public static final int resourceId328 = 2131168952;
        public static final int resourceId329 = 2131168953;
        public static final int resourceId33 = 2131168954;
        public static final int resourceId330 = 2131168955;
        public static final int resourceId331 = 2131168956;
        public static final int resourceId332 = 2131168957;
        public static final int resourceId333 = 2131168958;
        public static final int resourceId334 = 2131168959;
        public static final int resourceId335 = 2131168960;
        public static final int resourceId336 = 2131168961;
        public static final int resourceId337 = 2131168962;
        public static final int resourceId338 = 2131168963;
        public static final int resourceId339 = 2131168964;
        public static final int resourceId34 = 2131168965;
        public static final int resourceId340 = 2131168966;
        public static final int resourceId341 = 2131168967;
        public static final int resourceId342 = 2131168968;
        public static final int resourceId343 = 2131168969;
        public static final int resourceId344 = 2131168970;
        public static final int resourceId345 = 2131168971;
        public static final int resourceId346 = 2131168972;
        public static final int resourceId347 = 2131168973;
        public static final int resourceId348 = 2131168974;
        public static final int resourceId349 = 2131168975;
        public static final int resourceId35 = 2131168976;
        public static final int resourceId350 = 2131168977;
        public static final int resourceId351 = 2131168978;
        public static final int resourceId352 = 2131168979;
        public static final int resourceId353 = 2131168980;
        public static final int resourceId354 = 2131168981;
        public static final int resourceId355 = 2131168982;
        public static final int resourceId356 = 2131168983;
        public static final int resourceId357 = 2131168984;
        public static final int resourceId358 = 2131168985;
        public static final int resourceId359 = 2131168986;
        public static final int resourceId36 = 2131168987;
        public static final int resourceId360 = 2131168988;
        public static final int resourceId361 = 2131168989;
        public static final int resourceId362 = 2131168990;
        public static final int resourceId363 = 2131168991;
        public static final int resourceId364 = 2131168992;
        public static final int resourceId365 = 2131168993;
        public static final int resourceId366 = 2131168994;
        public static final int resourceId367 = 2131168995;
        public static final int resourceId368 = 2131168996;
        public static final int resourceId369 = 2131168997;
        public static final int resourceId37 = 2131168998;
        public static final int resourceId370 = 2131168999;
        public static final int resourceId371 = 2131169000;
        public static final int resourceId372 = 2131169001;
        public static final int resourceId373 = 2131169002;
        public static final int resourceId374 = 2131169003;
        public static final int resourceId375 = 2131169004;
        public static final int resourceId376 = 2131169005;
        public static final int resourceId377 = 2131169006;
        public static final int resourceId378 = 2131169007;
        public static final int resourceId379 = 2131169008;
        public static final int resourceId38 = 2131169009;
        public static final int resourceId380 = 2131169010;
        public static final int resourceId381 = 2131169011;
        public static final int resourceId382 = 2131169012;
        public static final int resourceId383 = 2131169013;
        public static final int resourceId384 = 2131169014;
        public static final int resourceId385 = 2131169015;
        public static final int resourceId386 = 2131169016;
        public static final int resourceId387 = 2131169017;
        public static final int resourceId388 = 2131169018;
        public static final int resourceId389 = 2131169019;
        public static final int resourceId39 = 2131169020;
        public static final int resourceId390 = 2131169021;
        public static final int resourceId391 = 2131169022;
        public static final int resourceId392 = 2131169023;
        public static final int resourceId393 = 2131169024;
        public static final int resourceId394 = 2131169025;
        public static final int resourceId395 = 2131169026;
        public static final int resourceId396 = 2131169027;
        public static final int resourceId397 = 2131169028;
        public static final int resourceId398 = 2131169029;
        public static final int resourceId399 = 2131169030;
        /**
         * resourceId4 = 2131169031 is 111 above resourceId3 because resourceId30 to resourceId39
         * and resourceId300 to resourceId399 lie between; no four-digit suffix starting with 3
         * exists.
         */
        public static final int resourceId4 = 2131169031;
        public static final int resourceId40 = 2131169032;
        public static final int resourceId400 = 2131169033;
        public static final int resourceId401 = 2131169034;
        public static final int resourceId402 = 2131169035;
        public static final int resourceId403 = 2131169036;
        public static final int resourceId404 = 2131169037;
        public static final int resourceId405 = 2131169038;
        public static final int resourceId406 = 2131169039;
        public static final int resourceId407 = 2131169040;
        public static final int resourceId408 = 2131169041;
        public static final int resourceId409 = 2131169042;
        public static final int resourceId41 = 2131169043;
        public static final int resourceId410 = 2131169044;
        public static final int resourceId411 = 2131169045;
        public static final int resourceId412 = 2131169046;
        public static final int resourceId413 = 2131169047;
        public static final int resourceId414 = 2131169048;
        public static final int resourceId415 = 2131169049;
        public static final int resourceId416 = 2131169050;
        public static final int resourceId417 = 2131169051;
        public static final int resourceId418 = 2131169052;
        public static final int resourceId419 = 2131169053;
        public static final int resourceId42 = 2131169054;
        public static final int resourceId420 = 2131169055;
        public static final int resourceId421 = 2131169056;
        public static final int resourceId422 = 2131169057;
        public static final int resourceId423 = 2131169058;
        public static final int resourceId424 = 2131169059;
        public static final int resourceId425 = 2131169060;
        public static final int resourceId426 = 2131169061;
        public static final int resourceId427 = 2131169062;
        public static final int resourceId428 = 2131169063;
        public static final int resourceId429 = 2131169064;
        public static final int resourceId43 = 2131169065;
        public static final int resourceId430 = 2131169066;
        public static final int resourceId431 = 2131169067;
        public static final int resourceId432 = 2131169068;
        public static final int resourceId433 = 2131169069;
        public static final int resourceId434 = 2131169070;
        public static final int resourceId435 = 2131169071;
        public static final int resourceId436 = 2131169072;
        public static final int resourceId437 = 2131169073;
        public static final int resourceId438 = 2131169074;
        public static final int resourceId439 = 2131169075;
        public static final int resourceId44 = 2131169076;
        public static final int resourceId440 = 2131169077;
        public static final int resourceId441 = 2131169078;
        public static final int resourceId442 = 2131169079;
        public static final int resourceId443 = 2131169080;
        public static final int resourceId444 = 2131169081;
        public static final int resourceId445 = 2131169082;
        public static final int resourceId446 = 2131169083;
        public static final int resourceId447 = 2131169084;
        public static final int resourceId448 = 2131169085;
        public static final int resourceId449 = 2131169086;
        public static final int resourceId45 = 2131169087;
        public static final int resourceId450 = 2131169088;
        public static final int resourceId451 = 2131169089;
        public static final int resourceId452 = 2131169090;
        public static final int resourceId453 = 2131169091;
        public static final int resourceId454 = 2131169092;
        public static final int resourceId455 = 2131169093;
        public static final int resourceId456 = 2131169094;
        public static final int resourceId457 = 2131169095;
        public static final int resourceId458 = 2131169096;
        public static final int resourceId459 = 2131169097;
        public static final int resourceId46 = 2131169098;
        public static final int resourceId460 = 2131169099;
        public static final int resourceId461 = 2131169100;
        public static final int resourceId462 = 2131169101;
        public static final int resourceId463 = 2131169102;
        public static final int resourceId464 = 2131169103;
        public static final int resourceId465 = 2131169104;
        public static final int resourceId466 = 2131169105;
        public static final int resourceId467 = 2131169106;
        public static final int resourceId468 = 2131169107;
        public static final int resourceId469 = 2131169108;
        public static final int resourceId47 = 2131169109;
        public static final int resourceId470 = 2131169110;
        public static final int resourceId471 = 2131169111;
        public static final int resourceId472 = 2131169112;
        public static final int resourceId473 = 2131169113;
        public static final int resourceId474 = 2131169114;
        public static final int resourceId475 = 2131169115;
        public static final int resourceId476 = 2131169116;
        public static final int resourceId477 = 2131169117;
        public static final int resourceId478 = 2131169118;
        public static final int resourceId479 = 2131169119;
        public static final int resourceId48 = 2131169120;
        public static final int resourceId480 = 2131169121;
        public static final int resourceId481 = 2131169122;
        public static final int resourceId482 = 2131169123;
        public static final int resourceId483 = 2131169124;
        public static final int resourceId484 = 2131169125;
        public static final int resourceId485 = 2131169126;
        public static final int resourceId486 = 2131169127;
        public static final int resourceId487 = 2131169128;
        public static final int resourceId488 = 2131169129;
        public static final int resourceId489 = 2131169130;
        public static final int resourceId49 = 2131169131;
        public static final int resourceId490 = 2131169132;
        public static final int resourceId491 = 2131169133;
        public static final int resourceId492 = 2131169134;
        public static final int resourceId493 = 2131169135;
        public static final int resourceId494 = 2131169136;
        public static final int resourceId495 = 2131169137;
        public static final int resourceId496 = 2131169138;
        public static final int resourceId497 = 2131169139;
        public static final int resourceId498 = 2131169140;
        public static final int resourceId499 = 2131169141;
        /**
         * resourceId5 = 2131169142, 111 above resourceId4, between resourceId499 (2131169141) and
         * resourceId50 (2131169143).
         */
        public static final int resourceId5 = 2131169142;
        public static final int resourceId50 = 2131169143;
        public static final int resourceId500 = 2131169144;
        public static final int resourceId501 = 2131169145;
        public static final int resourceId502 = 2131169146;
        public static final int resourceId503 = 2131169147;
        public static final int resourceId504 = 2131169148;
        public static final int resourceId505 = 2131169149;
        public static final int resourceId506 = 2131169150;
        public static final int resourceId507 = 2131169151;
        public static final int resourceId508 = 2131169152;
        public static final int resourceId509 = 2131169153;
        public static final int resourceId51 = 2131169154;
        public static final int resourceId510 = 2131169155;
        public static final int resourceId511 = 2131169156;
        public static final int resourceId512 = 2131169157;
        public static final int resourceId513 = 2131169158;
        /**
         * This is the last resourceId; resourceId514 = 2131169159. The value run continues at y515
         * = 2131169160, which is declared after a group of y fields that break value order.
         */
        public static final int resourceId514 = 2131169159;
    

        /**
         * The prefix is y again, and once more declaration order differs from value order. y6 to
         * y9 and y52 to y99 are declared first, though by value y6 sits between y599 (2131169252)
         * and y60 (2131169254).
         */
        public static final int y6 = 2131169253;
        /**
         * y7 = 2131169364 is 111 above y6, between y699 (2131169363) and y70 (2131169365).
         */
        public static final int y7 = 2131169364;
        public static final int y8 = 2131169475;
        /**
         * y9 = 2131169586, between y899 (2131169585) and y90 (2131169587).
         */
        public static final int y9 = 2131169586;
        /**
         * y52 = 2131169165 sits between y519 (2131169164) and y520 (2131169166). y52 to y59 step
         * by 11 because the ten y5N0 to y5N9 names fill each gap.
         */
        public static final int y52 = 2131169165;
        public static final int y53 = 2131169176;
        public static final int y54 = 2131169187;
        public static final int y55 = 2131169198;
        public static final int y56 = 2131169209;
        public static final int y57 = 2131169220;
        public static final int y58 = 2131169231;
        public static final int y59 = 2131169242;
        /**
         * y60 = 2131169254 is 12 above y59 (2131169242) because y590 to y599 and y6 lie between.
         */
        public static final int y60 = 2131169254;
        public static final int y61 = 2131169265;
        public static final int y62 = 2131169276;
        public static final int y63 = 2131169287;
        public static final int y64 = 2131169298;
        public static final int y65 = 2131169309;
        public static final int y66 = 2131169320;
        public static final int y67 = 2131169331;
        public static final int y68 = 2131169342;
        public static final int y69 = 2131169353;
        public static final int y70 = 2131169365;
        public static final int y71 = 2131169376;
        public static final int y72 = 2131169387;
        public static final int y73 = 2131169398;
        public static final int y74 = 2131169409;
        public static final int y75 = 2131169420;
        public static final int y76 = 2131169431;
        public static final int y77 = 2131169442;
        public static final int y78 = 2131169453;
        public static final int y79 = 2131169464;
        public static final int y80 = 2131169476;
        public static final int y81 = 2131169487;
        public static final int y82 = 2131169498;
        public static final int y83 = 2131169509;
        public static final int y84 = 2131169520;
        public static final int y85 = 2131169531;
        public static final int y86 = 2131169542;
        public static final int y87 = 2131169553;
        public static final int y88 = 2131169564;
        public static final int y89 = 2131169575;
        /**
         * y90 = 2131169587 is one above y9 and one below y900 (2131169588), which is declared
         * further down.
         */
        public static final int y90 = 2131169587;
        public static final int y91 = 2131169598;
        public static final int y92 = 2131169609;
        public static final int y93 = 2131169620;
        public static final int y94 = 2131169631;
        public static final int y95 = 2131169642;
        public static final int y96 = 2131169653;
        public static final int y97 = 2131169664;
        public static final int y98 = 2131169675;
        /**
         * y99 = 2131169686 is the highest two-digit y; y990 to y999 (2131169687 to 2131169696)
         * follow it in value.
         */
        public static final int y99 = 2131169686;
        /**
         * From here the three-digit y names are declared in value order, starting one above
         * resourceId514 (2131169159).
         */
        public static final int y515 = 2131169160;
        public static final int y516 = 2131169161;
        public static final int y517 = 2131169162;
        public static final int y518 = 2131169163;
        public static final int y519 = 2131169164;
        /**
         * y520 = 2131169166 is 2 above y519 (2131169164); the skipped 2131169165 belongs to y52,
         * declared above.
         */
        public static final int y520 = 2131169166;
        public static final int y521 = 2131169167;
        public static final int y522 = 2131169168;
        public static final int y523 = 2131169169;
        public static final int y524 = 2131169170;
        public static final int y525 = 2131169171;
        public static final int y526 = 2131169172;
        public static final int y527 = 2131169173;
        public static final int y528 = 2131169174;
        public static final int y529 = 2131169175;
        public static final int y530 = 2131169177;
        public static final int y531 = 2131169178;
        public static final int y532 = 2131169179;
        public static final int y533 = 2131169180;
        public static final int y534 = 2131169181;
        public static final int y535 = 2131169182;
        public static final int y536 = 2131169183;
        public static final int y537 = 2131169184;
        public static final int y538 = 2131169185;
        public static final int y539 = 2131169186;
        public static final int y540 = 2131169188;
        public static final int y541 = 2131169189;
        public static final int y542 = 2131169190;
        public static final int y543 = 2131169191;
        public static final int y544 = 2131169192;
        public static final int y545 = 2131169193;
        public static final int y546 = 2131169194;
        public static final int y547 = 2131169195;
        public static final int y548 = 2131169196;
        public static final int y549 = 2131169197;
        public static final int y550 = 2131169199;
        public static final int y551 = 2131169200;
        public static final int y552 = 2131169201;
        public static final int y553 = 2131169202;
        public static final int y554 = 2131169203;
        public static final int y555 = 2131169204;
        public static final int y556 = 2131169205;
        public static final int y557 = 2131169206;
        public static final int y558 = 2131169207;
        public static final int y559 = 2131169208;
        public static final int y560 = 2131169210;
        public static final int y561 = 2131169211;
        public static final int y562 = 2131169212;
        public static final int y563 = 2131169213;
        public static final int y564 = 2131169214;
        public static final int y565 = 2131169215;
        public static final int y566 = 2131169216;
        public static final int y567 = 2131169217;
        public static final int y568 = 2131169218;
        public static final int y569 = 2131169219;
        public static final int y570 = 2131169221;
        public static final int y571 = 2131169222;
        public static final int y572 = 2131169223;
        public static final int y573 = 2131169224;
        public static final int y574 = 2131169225;
        public static final int y575 = 2131169226;
        public static final int y576 = 2131169227;
        public static final int y577 = 2131169228;
        public static final int y578 = 2131169229;
        public static final int y579 = 2131169230;
        public static final int y580 = 2131169232;
        public static final int y581 = 2131169233;
        public static final int y582 = 2131169234;
        public static final int y583 = 2131169235;
        public static final int y584 = 2131169236;
        public static final int y585 = 2131169237;
        public static final int y586 = 2131169238;
        public static final int y587 = 2131169239;
        public static final int y588 = 2131169240;
        public static final int y589 = 2131169241;
        public static final int y590 = 2131169243;
        public static final int y591 = 2131169244;
        public static final int y592 = 2131169245;
        public static final int y593 = 2131169246;
        public static final int y594 = 2131169247;
        public static final int y595 = 2131169248;
        public static final int y596 = 2131169249;
        public static final int y597 = 2131169250;
        public static final int y598 = 2131169251;
        public static final int y599 = 2131169252;
        /**
         * y600 = 2131169255 is 3 above y599 (2131169252), skipping y6 and y60.
         */
        public static final int y600 = 2131169255;
        public static final int y601 = 2131169256;
        public static final int y602 = 2131169257;
        public static final int y603 = 2131169258;
        public static final int y604 = 2131169259;
        public static final int y605 = 2131169260;
        public static final int y606 = 2131169261;
        public static final int y607 = 2131169262;
        public static final int y608 = 2131169263;
        public static final int y609 = 2131169264;
        public static final int y610 = 2131169266;
        public static final int y611 = 2131169267;
        public static final int y612 = 2131169268;
        public static final int y613 = 2131169269;
        public static final int y614 = 2131169270;
        public static final int y615 = 2131169271;
        public static final int y616 = 2131169272;
        public static final int y617 = 2131169273;
        public static final int y618 = 2131169274;
        public static final int y619 = 2131169275;
        public static final int y620 = 2131169277;
        public static final int y621 = 2131169278;
        public static final int y622 = 2131169279;
        public static final int y623 = 2131169280;
        public static final int y624 = 2131169281;
        public static final int y625 = 2131169282;
        public static final int y626 = 2131169283;
        public static final int y627 = 2131169284;
        public static final int y628 = 2131169285;
        public static final int y629 = 2131169286;
        public static final int y630 = 2131169288;
        public static final int y631 = 2131169289;
        public static final int y632 = 2131169290;
        public static final int y633 = 2131169291;
        public static final int y634 = 2131169292;
        public static final int y635 = 2131169293;
        public static final int y636 = 2131169294;
        public static final int y637 = 2131169295;
        public static final int y638 = 2131169296;
        public static final int y639 = 2131169297;
        public static final int y640 = 2131169299;
        public static final int y641 = 2131169300;
        public static final int y642 = 2131169301;
        public static final int y643 = 2131169302;
        public static final int y644 = 2131169303;
        public static final int y645 = 2131169304;
        public static final int y646 = 2131169305;
        public static final int y647 = 2131169306;
        public static final int y648 = 2131169307;
        public static final int y649 = 2131169308;
        public static final int y650 = 2131169310;
        public static final int y651 = 2131169311;
        public static final int y652 = 2131169312;
        public static final int y653 = 2131169313;
        public static final int y654 = 2131169314;
        public static final int y655 = 2131169315;
        public static final int y656 = 2131169316;
        public static final int y657 = 2131169317;
        public static final int y658 = 2131169318;
        public static final int y659 = 2131169319;
        public static final int y660 = 2131169321;
        public static final int y661 = 2131169322;
        public static final int y662 = 2131169323;
        public static final int y663 = 2131169324;
        public static final int y664 = 2131169325;
        public static final int y665 = 2131169326;
        public static final int y666 = 2131169327;
        public static final int y667 = 2131169328;
        public static final int y668 = 2131169329;
        public static final int y669 = 2131169330;
        public static final int y670 = 2131169332;
        public static final int y671 = 2131169333;
        public static final int y672 = 2131169334;
        public static final int y673 = 2131169335;
        public static final int y674 = 2131169336;
        public static final int y675 = 2131169337;
        public static final int y676 = 2131169338;
        public static final int y677 = 2131169339;
        public static final int y678 = 2131169340;
        public static final int y679 = 2131169341;
        public static final int y680 = 2131169343;
        public static final int y681 = 2131169344;
        public static final int y682 = 2131169345;
        public static final int y683 = 2131169346;
        public static final int y684 = 2131169347;
        public static final int y685 = 2131169348;
        public static final int y686 = 2131169349;
        public static final int y687 = 2131169350;
        public static final int y688 = 2131169351;
        public static final int y689 = 2131169352;
        public static final int y690 = 2131169354;
        public static final int y691 = 2131169355;
        public static final int y692 = 2131169356;
        public static final int y693 = 2131169357;
        public static final int y694 = 2131169358;
        public static final int y695 = 2131169359;
        public static final int y696 = 2131169360;
        public static final int y697 = 2131169361;
        public static final int y698 = 2131169362;
        public static final int y699 = 2131169363;
        /**
         * y700 = 2131169366 is 3 above y699 (2131169363), skipping y7 and y70.
         */
        public static final int y700 = 2131169366;
        public static final int y701 = 2131169367;
        public static final int y702 = 2131169368;
        public static final int y703 = 2131169369;
        public static final int y704 = 2131169370;
        public static final int y705 = 2131169371;
        public static final int y706 = 2131169372;
        public static final int y707 = 2131169373;
        public static final int y708 = 2131169374;
        public static final int y709 = 2131169375;
        public static final int y710 = 2131169377;
        public static final int y711 = 2131169378;
        public static final int y712 = 2131169379;
        public static final int y713 = 2131169380;
        public static final int y714 = 2131169381;
        public static final int y715 = 2131169382;
        public static final int y716 = 2131169383;
        public static final int y717 = 2131169384;
        public static final int y718 = 2131169385;
        public static final int y719 = 2131169386;
        public static final int y720 = 2131169388;
        public static final int y721 = 2131169389;
        public static final int y722 = 2131169390;
        public static final int y723 = 2131169391;
        public static final int y724 = 2131169392;
        public static final int y725 = 2131169393;
        public static final int y726 = 2131169394;
        public static final int y727 = 2131169395;
        public static final int y728 = 2131169396;
        public static final int y729 = 2131169397;
        public static final int y730 = 2131169399;
        public static final int y731 = 2131169400;
        public static final int y732 = 2131169401;
        public static final int y733 = 2131169402;
        public static final int y734 = 2131169403;
        public static final int y735 = 2131169404;
        public static final int y736 = 2131169405;
        public static final int y737 = 2131169406;
        public static final int y738 = 2131169407;
        public static final int y739 = 2131169408;
        public static final int y740 = 2131169410;
        public static final int y741 = 2131169411;
        public static final int y742 = 2131169412;
        public static final int y743 = 2131169413;
        public static final int y744 = 2131169414;
        public static final int y745 = 2131169415;
        public static final int y746 = 2131169416;
        public static final int y747 = 2131169417;
        public static final int y748 = 2131169418;
        public static final int y749 = 2131169419;
        public static final int y750 = 2131169421;
        public static final int y751 = 2131169422;
        public static final int y752 = 2131169423;
        public static final int y753 = 2131169424;
        public static final int y754 = 2131169425;
        public static final int y755 = 2131169426;
        public static final int y756 = 2131169427;
        public static final int y757 = 2131169428;
        public static final int y758 = 2131169429;
        public static final int y759 = 2131169430;
        public static final int y760 = 2131169432;
        public static final int y761 = 2131169433;
        public static final int y762 = 2131169434;
        public static final int y763 = 2131169435;
        public static final int y764 = 2131169436;
        public static final int y765 = 2131169437;
        public static final int y766 = 2131169438;
        public static final int y767 = 2131169439;
        public static final int y768 = 2131169440;
        public static final int y769 = 2131169441;
        public static final int y770 = 2131169443;
        public static final int y771 = 2131169444;
        public static final int y772 = 2131169445;
        public static final int y773 = 2131169446;
        public static final int y774 = 2131169447;
        public static final int y775 = 2131169448;
        public static final int y776 = 2131169449;
        public static final int y777 = 2131169450;
        public static final int y778 = 2131169451;
        public static final int y779 = 2131169452;
        public static final int y780 = 2131169454;
        public static final int y781 = 2131169455;
        public static final int y782 = 2131169456;
        public static final int y783 = 2131169457;
        public static final int y784 = 2131169458;
        public static final int y785 = 2131169459;
        public static final int y786 = 2131169460;
        public static final int y787 = 2131169461;
        public static final int y788 = 2131169462;
        public static final int y789 = 2131169463;
        public static final int y790 = 2131169465;
        public static final int y791 = 2131169466;
        public static final int y792 = 2131169467;
        public static final int y793 = 2131169468;
        public static final int y794 = 2131169469;
        public static final int y795 = 2131169470;
        public static final int y796 = 2131169471;
        public static final int y797 = 2131169472;
        public static final int y798 = 2131169473;
        public static final int y799 = 2131169474;
        /**
         * y800 = 2131169477 is 3 above y799 (2131169474), skipping y8 and y80.
         */
        public static final int y800 = 2131169477;
        public static final int y801 = 2131169478;
        public static final int y802 = 2131169479;
        public static final int y803 = 2131169480;
        public static final int y804 = 2131169481;
        public static final int y805 = 2131169482;
        public static final int y806 = 2131169483;
        public static final int y807 = 2131169484;
        public static final int y808 = 2131169485;
        public static final int y809 = 2131169486;
        public static final int y810 = 2131169488;
        public static final int y811 = 2131169489;
        public static final int y812 = 2131169490;
        public static final int y813 = 2131169491;
        public static final int y814 = 2131169492;
        public static final int y815 = 2131169493;
        public static final int y816 = 2131169494;
        public static final int y817 = 2131169495;
        public static final int y818 = 2131169496;
        public static final int y819 = 2131169497;
        public static final int y820 = 2131169499;
        public static final int y821 = 2131169500;
        public static final int y822 = 2131169501;
        public static final int y823 = 2131169502;
        public static final int y824 = 2131169503;
        public static final int y825 = 2131169504;
        public static final int y826 = 2131169505;
        public static final int y827 = 2131169506;
        public static final int y828 = 2131169507;
        public static final int y829 = 2131169508;
        public static final int y830 = 2131169510;
        public static final int y831 = 2131169511;
        public static final int y832 = 2131169512;
        public static final int y833 = 2131169513;
        public static final int y834 = 2131169514;
        public static final int y835 = 2131169515;
        public static final int y836 = 2131169516;
        public static final int y837 = 2131169517;
        public static final int y838 = 2131169518;
        public static final int y839 = 2131169519;
        public static final int y840 = 2131169521;
        public static final int y841 = 2131169522;
        public static final int y842 = 2131169523;
        public static final int y843 = 2131169524;
        public static final int y844 = 2131169525;
        public static final int y845 = 2131169526;
        public static final int y846 = 2131169527;
        public static final int y847 = 2131169528;
        public static final int y848 = 2131169529;
        public static final int y849 = 2131169530;
        public static final int y850 = 2131169532;
        public static final int y851 = 2131169533;
        public static final int y852 = 2131169534;
        public static final int y853 = 2131169535;
        public static final int y854 = 2131169536;
        public static final int y855 = 2131169537;
        public static final int y856 = 2131169538;
        public static final int y857 = 2131169539;
        public static final int y858 = 2131169540;
        public static final int y859 = 2131169541;
        public static final int y860 = 2131169543;
        public static final int y861 = 2131169544;
        public static final int y862 = 2131169545;
        public static final int y863 = 2131169546;
        public static final int y864 = 2131169547;
        public static final int y865 = 2131169548;
        public static final int y866 = 2131169549;
        public static final int y867 = 2131169550;
        public static final int y868 = 2131169551;
        public static final int y869 = 2131169552;
        public static final int y870 = 2131169554;
        public static final int y871 = 2131169555;
        public static final int y872 = 2131169556;
        public static final int y873 = 2131169557;
        public static final int y874 = 2131169558;
        public static final int y875 = 2131169559;
        public static final int y876 = 2131169560;
        public static final int y877 = 2131169561;
        public static final int y878 = 2131169562;
        public static final int y879 = 2131169563;
        public static final int y880 = 2131169565;
        public static final int y881 = 2131169566;
        public static final int y882 = 2131169567;
        public static final int y883 = 2131169568;
        public static final int y884 = 2131169569;
        public static final int y885 = 2131169570;
        public static final int y886 = 2131169571;
        public static final int y887 = 2131169572;
        public static final int y888 = 2131169573;
        public static final int y889 = 2131169574;
        public static final int y890 = 2131169576;
        public static final int y891 = 2131169577;
        public static final int y892 = 2131169578;
        public static final int y893 = 2131169579;
        public static final int y894 = 2131169580;
        public static final int y895 = 2131169581;
        public static final int y896 = 2131169582;
        public static final int y897 = 2131169583;
        public static final int y898 = 2131169584;
        public static final int y899 = 2131169585;
        /**
         * y900 = 2131169588 is 3 above y899 (2131169585), skipping y9 and y90.
         */
        public static final int y900 = 2131169588;
        public static final int y901 = 2131169589;
        public static final int y902 = 2131169590;
        public static final int y903 = 2131169591;
        public static final int y904 = 2131169592;
        public static final int y905 = 2131169593;
        public static final int y906 = 2131169594;
        public static final int y907 = 2131169595;
        public static final int y908 = 2131169596;
        public static final int y909 = 2131169597;
        public static final int y910 = 2131169599;
        public static final int y911 = 2131169600;
        public static final int y912 = 2131169601;
        public static final int y913 = 2131169602;
        public static final int y914 = 2131169603;
        public static final int y915 = 2131169604;
        public static final int y916 = 2131169605;
        public static final int y917 = 2131169606;
        public static final int y918 = 2131169607;
        public static final int y919 = 2131169608;
        public static final int y920 = 2131169610;
        public static final int y921 = 2131169611;
        public static final int y922 = 2131169612;
        public static final int y923 = 2131169613;
        public static final int y924 = 2131169614;
        public static final int y925 = 2131169615;
        public static final int y926 = 2131169616;
        public static final int y927 = 2131169617;
        public static final int y928 = 2131169618;
        public static final int y929 = 2131169619;
        public static final int y930 = 2131169621;
        public static final int y931 = 2131169622;
        public static final int y932 = 2131169623;
        public static final int y933 = 2131169624;
        public static final int y934 = 2131169625;
        public static final int y935 = 2131169626;
        public static final int y936 = 2131169627;
        public static final int y937 = 2131169628;
        public static final int y938 = 2131169629;
        public static final int y939 = 2131169630;
        public static final int y940 = 2131169632;
        public static final int y941 = 2131169633;
        public static final int y942 = 2131169634;
        public static final int y943 = 2131169635;
        public static final int y944 = 2131169636;
        public static final int y945 = 2131169637;
        public static final int y946 = 2131169638;
        public static final int y947 = 2131169639;
        public static final int y948 = 2131169640;
        public static final int y949 = 2131169641;
        public static final int y950 = 2131169643;
        public static final int y951 = 2131169644;
        public static final int y952 = 2131169645;
        public static final int y953 = 2131169646;
        public static final int y954 = 2131169647;
        public static final int y955 = 2131169648;
        public static final int y956 = 2131169649;
        public static final int y957 = 2131169650;
        public static final int y958 = 2131169651;
        public static final int y959 = 2131169652;
        public static final int y960 = 2131169654;
        public static final int y961 = 2131169655;
        public static final int y962 = 2131169656;
        public static final int y963 = 2131169657;
        public static final int y964 = 2131169658;
        public static final int y965 = 2131169659;
        public static final int y966 = 2131169660;
        public static final int y967 = 2131169661;
        public static final int y968 = 2131169662;
        public static final int y969 = 2131169663;
        public static final int y970 = 2131169665;
        public static final int y971 = 2131169666;
        public static final int y972 = 2131169667;
        public static final int y973 = 2131169668;
        public static final int y974 = 2131169669;
        public static final int y975 = 2131169670;
        public static final int y976 = 2131169671;
        public static final int y977 = 2131169672;
        public static final int y978 = 2131169673;
        public static final int y979 = 2131169674;
        public static final int y980 = 2131169676;
        public static final int y981 = 2131169677;
        public static final int y982 = 2131169678;
        public static final int y983 = 2131169679;
        public static final int y984 = 2131169680;
        public static final int y985 = 2131169681;
        public static final int y986 = 2131169682;
        public static final int y987 = 2131169683;
        public static final int y988 = 2131169684;
        public static final int y989 = 2131169685;
        public static final int y990 = 2131169687;
        public static final int y991 = 2131169688;
        public static final int y992 = 2131169689;
        public static final int y993 = 2131169690;
        public static final int y994 = 2131169691;
        public static final int y995 = 2131169692;
        public static final int y996 = 2131169693;
        public static final int y997 = 2131169694;
        public static final int y998 = 2131169695;
        /**
         * y999 = 2131169696 is the highest value in the table and closes the second pass. It is
         * 2559 above y1 (2131167137), which matches 2560 declarations taking consecutive values,
         * and it is 16313951 below Integer.MAX_VALUE, so a new value appended after it still fits
         * in an int.
         */
        public static final int y999 = 2131169696;
    }
}
