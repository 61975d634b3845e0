package app.resources;

/**
 * Holds only constant declarations. There is no state or behaviour, and the final outer class
 * cannot be subclassed.
 */
public final class ResourceIds {
  /**
   * Every constant below is a primitive static final int set from a literal, so Java treats it as
   * a compile-time constant. The compiler copies the number into each class that reads it, rather
   * than looking it up here at run time. Changing a value here has no effect on code compiled
   * against the old value until that code is also recompiled. The same property is what lets these
   * names appear as case labels in a switch.
   */
  public static final class Ids {
    /**
     * This is the lowest value in the run. Everything after counts up from it in declaration
     * order.
     */
    public static final int x1456 = 2131166045;

    public static final int x1457 = 2131166046;

    public static final int x1458 = 2131166047;

    public static final int x1459 = 2131166048;

    /**
     * The order follows the names compared as text, not as numbers. "x146" sorts after "x1459" and
     * before "x1460", so it takes the next value, 2131166049. A numeric ordering would have put it
     * far earlier. Any name added later has to go where text comparison places it, or every value
     * after it moves.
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

    /**
     * The same text ordering places x147 directly after x1469 and gives it 2131166060, eleven
     * above x146. Each shorter name is followed by the longer names that share its prefix before
     * the next short name appears.
     */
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
     * Here "x15" follows "x1499", because after the shared "x1" the digit 5 sorts after 4. So x15
     * gets 2131166093, only one above x1499.
     */
    public static final int x15 = 2131166093;

    /**
     * x150 immediately follows x15, because a name that is a prefix of another sorts first. Then
     * x1500 through x1509 come before x151.
     */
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
     * x16 is placed the same way, directly after x1599 with 2131166204, then x160 and x1600. From
     * x161 onward no four-digit names remain, so the three-digit names run in plain numeric order
     * with one two-digit name, x17, x18, x19, between each group of ten.
     */
    public static final int x16 = 2131166204;

    public static final int x160 = 2131166205;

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

    public static final int x17 = 2131166216;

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
     * "x2" sorts after "x199", so the single-digit name lands in the middle of the run at
     * 2131166249. Code must not assume a short or low-numbered name has a low value.
     */
    public static final int x2 = 2131166249;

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
     * The same rule puts x3 after x299 at 2131166360. Counting from x2, that is 111 constants
     * later: the hundred names x200 to x299, the ten two-digit names x20 to x29, and x3 itself.
     */
    public static final int x3 = 2131166360;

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
     * x4 follows x399 at 2131166471, another step of 111 from x3 (2131166360 + 111). This spacing
     * holds only while every name from xN0 to xN99 exists. A missing or extra name in that span
     * changes it.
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
     * This is the highest value, 2131166572, and the last declaration. Appending a name that sorts
     * after "x490" would continue at 2131166573. Adding one that sorts earlier shifts every value
     * from that point down, and every class that reads them must then be recompiled.
     */
    public static final int x490 = 2131166572;
  }
}
