package app.resources;

// Integer resource identifier constants, grouped in the nested Ids class.
public final class ResourceIds {
    
    /**
     * Holds 508 int constants whose values form one unbroken run from 2131168128 to 2131168635,
     * with no gaps and no value used twice. Each field is a compile-time constant, so javac copies
     * the literal into every class that reads it. A changed value only takes effect in callers
     * after they are recompiled too. Since the values are constants, they can serve as switch case
     * labels. Two equal values used as labels in one switch would not compile, so the run must
     * stay free of repeats.
     */
    public static final class Ids {
        /**
         * Values rise by exactly one in the string order of the names, not in the numeric order of
         * their suffixes. resId1899 is 2131168136, resId19 is 2131168137 and resId190 is
         * 2131168138. Source order follows neither rule, since the shorter names are listed first.
         * Subtracting 2131168128 from any value gives its 0-based position in that sorted order;
         * resId19 gives 9.
         */
        public static final int resId19 = 2131168137;
        
        /**
         * resId2 sits between resId1999 (2131168247) and resId20 (2131168249). The string order
         * continues through resId200 (2131168250) and resId2000 (2131168251).
         */
        public static final int resId2 = 2131168248;
        
        /**
         * resId20 to resId23 are spaced 111 apart: 2131168249, 2131168360, 2131168471 and
         * 2131168582. Each gap covers one two-digit name, ten three-digit names and a hundred
         * four-digit names, or 1 + 10 + 100 = 111. The 23 block is cut short after resId234, so it
         * does not follow this spacing to the end.
         */
        public static final int resId20 = 2131168249;
        
        /**
         * resId21 is 2131168360, which is resId20 plus 111. It comes right after resId2099
         * (2131168359) and right before resId210 (2131168361).
         */
        public static final int resId21 = 2131168360;
        
        /**
         * resId22 is 2131168471, which is resId21 plus 111. It comes after resId2199 (2131168470)
         * and before resId220 (2131168472).
         */
        public static final int resId22 = 2131168471;
        
        /**
         * resId23 is 2131168582, which is resId22 plus 111. It comes after resId2299 (2131168581)
         * and before resId230 (2131168583).
         */
        public static final int resId23 = 2131168582;
        
        /**
         * Each three-digit name is followed at once by its ten four-digit extensions. resId190 is
         * 2131168138, resId1900 to resId1909 take 2131168139 to 2131168148, and resId191 follows
         * at 2131168149. Neighbouring three-digit names therefore usually differ by 11 (2131168149
         * - 2131168138 = 11).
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
         * resId199 to resId200 jumps by 13, not 11. resId2 (2131168248) and resId20 (2131168249)
         * fall between them in string order.
         */
        public static final int resId199 = 2131168237;
        
        public static final int resId200 = 2131168250;
        
        public static final int resId201 = 2131168261;
        
        public static final int resId202 = 2131168272;
        
        public static final int resId203 = 2131168283;
        
        public static final int resId204 = 2131168294;
        
        public static final int resId205 = 2131168305;
        
        public static final int resId206 = 2131168316;
        
        public static final int resId207 = 2131168327;
        
        public static final int resId208 = 2131168338;
        
        /**
         * resId209 to resId210 jumps by 12, from 2131168349 to 2131168361. resId21 takes
         * 2131168360 in between, and the same one-step shift happens before resId220 and resId230.
         */
        public static final int resId209 = 2131168349;
        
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
        
        public static final int resId230 = 2131168583;
        
        public static final int resId231 = 2131168594;
        
        public static final int resId232 = 2131168605;
        
        public static final int resId233 = 2131168616;
        
        /**
         * resId234 (2131168627) is the last three-digit name. Only resId2340 to resId2347 follow
         * it, and there is no resId235 after them.
         */
        public static final int resId234 = 2131168627;
        
        /**
         * resId1891 holds the lowest value in the run, 2131168128. resId1891 to resId1899 fill
         * 2131168128 to 2131168136 with nothing below them, and resId19 follows at 2131168137. No
         * resId1890 or resId189 appears.
         */
        public static final int resId1891 = 2131168128;
        
        public static final int resId1892 = 2131168129;
        
        public static final int resId1893 = 2131168130;
        
        public static final int resId1894 = 2131168131;
        
        public static final int resId1895 = 2131168132;
        
        public static final int resId1896 = 2131168133;
        
        public static final int resId1897 = 2131168134;
        
        public static final int resId1898 = 2131168135;
        
        public static final int resId1899 = 2131168136;
        
        /**
         * resId1900 follows resId190 rather than resId1899. Its value 2131168139 is two above
         * resId1899 (2131168136) because resId19 and resId190 come between them.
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
        
        /**
         * resId1999 (2131168247) closes the 19 prefix. The next value, 2131168248, belongs to
         * resId2, not to resId2000.
         */
        public static final int resId1999 = 2131168247;
        
        /**
         * resId2000 is 2131168251, three above resId1999. resId2, resId20 and resId200 take the
         * three values in between.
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
        
        /**
         * resId2099 (2131168359) is followed in value by resId21 (2131168360). The 21 block then
         * restarts the same pattern: resId210 at 2131168361 and resId2100 at 2131168362.
         */
        public static final int resId2099 = 2131168359;
        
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
         * resId2340 to resId2347 take 2131168628 to 2131168635, and 2131168635 is the highest
         * value here. It stays 16,315,012 below Integer.MAX_VALUE (2147483647), so every value
         * fits in a signed int.
         */
        public static final int resId2340 = 2131168628;
        
        public static final int resId2341 = 2131168629;
        
        public static final int resId2342 = 2131168630;
        
        public static final int resId2343 = 2131168631;
        
        public static final int resId2344 = 2131168632;
        
        public static final int resId2345 = 2131168633;
        
        public static final int resId2346 = 2131168634;
        
        /**
         * The run has no free values inside it. A name falling between two existing names in
         * string order has no unused value next to its neighbours. Giving it one without moving
         * others would break either the one-step order or the no-gap rule.
         */
        public static final int resId2347 = 2131168635;
    }
}
