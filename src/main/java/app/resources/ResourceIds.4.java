package app.resources;

/**
 * Resource identifier constants.
 */
public final class ResourceIds {

    /**
     * Every field here is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant. Each class that reads one gets the number copied into its own
     * bytecode, so changing a value here has no effect on a caller until that caller is recompiled
     * too. Being constants, these fields can also serve as case labels in a switch.
     */
    public static final class Ids {
        /**
         * This is the lowest value in the class. The block runs from here to y1432 = 2131167619,
         * which is 509 steps in all, giving 510 fields. The top value is still well below the int
         * maximum of 2147483647, so the sequence cannot overflow.
         */
        public static final int x975 = 2131167110;
        public static final int x976 = 2131167111;
        public static final int x977 = 2131167112;
        public static final int x978 = 2131167113;
        public static final int x979 = 2131167114;
        /**
         * x98 sorts after x979 because the names are compared character by character. The values
         * follow that order: x979 = 2131167114, x98 = 2131167115, x980 = 2131167116.
         */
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
         * Likewise, x99 sorts after x989 and before x990, so x989 = 2131167125, x99 = 2131167126,
         * x990 = 2131167127.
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
         * x999 is the last x field, with value 2131167136. The next value, 2131167137, goes to y1,
         * the first y field, so the numbering runs on unbroken across the change of prefix.
         */
        public static final int x999 = 2131167136;
        /**
         * The y fields begin here, after every x field, since "x" sorts before "y". Within the y
         * fields, y1 sorts before y10, y100 and y1000 because a shorter name that is a prefix of a
         * longer one comes first.
         */
        public static final int y1 = 2131167137;
        public static final int y10 = 2131167138;
        public static final int y100 = 2131167139;
        /**
         * y1000 follows y100 directly, both are numbered in sequence, and y1001 to y1009 come
         * next. Numeric order would put y1000 hundreds of entries later.
         */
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
         * y101 comes after y1009, because "y101" sorts after every "y100…" name. That gives y1009
         * = 2131167149 and y101 = 2131167150.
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
         * y11 comes only after all of y1000 to y1099, y10 and y100 to y110 in the order above. Its
         * value, 2131167249, is 112 above y1 = 2131167137, which equals the count of names sorted
         * between them.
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
         * y12 = 2131167360, 111 after y11 = 2131167249. The gap matches the 110 names y110 to y119
         * and y1100 to y1199 that sort between the two.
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
         * y13 = 2131167471, again 111 after y12. That is the same pattern for the names y120 to
         * y129 and y1200 to y1299.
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
         * y14 = 2131167582, 111 after y13. The names y130 to y139 and y1300 to y1399 sort between
         * them.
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
         * y1432 is the last and highest field, with value 2131167619. A field whose name sorts
         * after it would continue the sequence at 2131167620.
         */
        public static final int y1432 = 2131167619;
    }
}
