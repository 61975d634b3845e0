package app.resources;

// Resource identifier constants.
public final class ResourceIds {

    /**
     * Each constant is exactly one more than the one declared above it, so no two share a value.
     * The order is the string order of the names, not their numeric order. The 508 values run from
     * 0x7f070984 through 0x7f070b7f (0xb7f - 0x984 = 507). All of them keep the same upper half,
     * 0x7f07, and stay below 0x80000000, so every one is a positive int.
     */
    public static final class Ids {
        /**
         * This is the first value in the run. Anything that walks the run by adding one to a value
         * starts here and must stop after 0x7f070b7f.
         */
        public static final int resourceId1433 = 0x7f070984;

        public static final int resourceId1434 = 0x7f070985;

        public static final int resourceId1435 = 0x7f070986;

        public static final int resourceId1436 = 0x7f070987;

        public static final int resourceId1437 = 0x7f070988;

        public static final int resourceId1438 = 0x7f070989;

        public static final int resourceId1439 = 0x7f07098a;

        /**
         * The name sorts as text, so "144" falls after "1439" and before "1440". Its value follows
         * that order: 1439 = 0x7f07098a, 144 = 0x7f07098b, 1440 = 0x7f07098c. Do not expect the
         * number in a name to track its value.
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
         * "15" sorts after "1499" and before "150", so it takes 0x7f0709cd, between 1499 =
         * 0x7f0709cc and 150 = 0x7f0709ce. It is not near the start of the run.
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

        /**
         * Here the low byte reaches 0xff. The next constant carries into the next byte, going from
         * 0x7f0709ff to 0x7f070a00, and the run stays unbroken.
         */
        public static final int resourceId1544 = 0x7f0709ff;

        /**
         * This value is 0x7f0709ff + 1. It is still one more than the constant above, even though
         * the third hex byte changes from 09 to 0a.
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
         * "16" sorts after "1599" and before "160", which gives it 0x7f070a3c, between 0x7f070a3b
         * and 0x7f070a3d.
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
         * "17" sorts between "1699" and "170", so its value 0x7f070aab lies between 0x7f070aaa and
         * 0x7f070aac.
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

        /**
         * This is the second point where the low byte hits 0xff. The next value carries to
         * 0x7f070b00.
         */
        public static final int resourceId1775 = 0x7f070aff;

        /**
         * This value is 0x7f070aff + 1. The third hex byte changes from 0a to 0b without breaking
         * the step of one.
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
         * "18" sorts between "1799" and "180", so it takes 0x7f070b1a, between 0x7f070b19 and
         * 0x7f070b1b.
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

        /**
         * "189" sorts after "1889" and before "1890", giving 0x7f070b7e between 0x7f070b7d and
         * 0x7f070b7f.
         */
        public static final int resourceId189 = 0x7f070b7e;

        /**
         * This is the last and highest value, 0x7f070b7f. The largest numeric name is
         * resourceId1890, but that is not why it holds the top value. It comes last because "1890"
         * is the greatest name in string order.
         */
        public static final int resourceId1890 = 0x7f070b7f;
    }
}
