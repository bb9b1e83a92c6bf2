/*
 * Names int request codes 1000 through 1073, plus 2021 and 2073 to 2076, each field name repeating
 * its number. The fields are declared out of numeric order, so search by value before adding one;
 * no field holds 1044.
 */
package app.constants;

/**
 * All values are non-negative, so Activity.startActivityForResult hands each back to
 * onActivityResult, which separates requests only by this number.
 */
public class RequestCodes {
    /**
     * Some numbers repeat constants elsewhere: code1000 equals IntentKeys.requestCode1000 and
     * code1001 equals DeviceEventKeys.selectRequestCode, so a screen waiting on results should
     * start at most one request per number.
     */
    public static final int code1026 = 1026;

    public static final int code1027 = 1027;
    public static final int code1028 = 1028;
    public static final int code1029 = 1029;
    public static final int code1030 = 1030;
    public static final int code1031 = 1031;
    public static final int code1032 = 1032;
    public static final int code1033 = 1033;
    public static final int code1034 = 1034;
    public static final int code1035 = 1035;
    public static final int code1036 = 1036;
    public static final int code1037 = 1037;
    public static final int code1038 = 1038;
    public static final int code1039 = 1039;
    public static final int code1040 = 1040;
    public static final int code1041 = 1041;
    public static final int code1042 = 1042;
    public static final int code1043 = 1043;
    public static final int code1045 = 1045;
    public static final int code1046 = 1046;
    public static final int code1047 = 1047;
    public static final int code1048 = 1048;
    public static final int code1049 = 1049;
    public static final int code1050 = 1050;
    public static final int code1051 = 1051;
    public static final int code1052 = 1052;
    /**
     * These are constant expressions, usable as switch case labels when a result handler branches
     * on the returned code.
     */
    public static final int code1000 = 1000;
    public static final int code1053 = 1053;
    public static final int code1001 = 1001;
    public static final int code1054 = 1054;
    public static final int code1002 = 1002;
    public static final int code1055 = 1055;
    public static final int code1003 = 1003;
    public static final int code1056 = 1056;
    public static final int code1004 = 1004;
    public static final int code1057 = 1057;
    public static final int code1005 = 1005;
    public static final int code1058 = 1058;
    public static final int code1006 = 1006;
    public static final int code1059 = 1059;
    public static final int code1007 = 1007;
    public static final int code1060 = 1060;
    public static final int code1008 = 1008;
    public static final int code1061 = 1061;
    public static final int code1009 = 1009;
    public static final int code1062 = 1062;
    public static final int code1010 = 1010;
    public static final int code1063 = 1063;
    public static final int code1011 = 1011;
    public static final int code1064 = 1064;
    public static final int code1012 = 1012;
    public static final int code1065 = 1065;
    public static final int code1013 = 1013;
    public static final int code1066 = 1066;
    public static final int code1014 = 1014;
    public static final int code1067 = 1067;
    public static final int code1015 = 1015;
    public static final int code1068 = 1068;
    public static final int code1016 = 1016;
    public static final int code1069 = 1069;
    public static final int code1017 = 1017;
    public static final int code1070 = 1070;
    public static final int code1018 = 1018;
    public static final int code1071 = 1071;
    public static final int code1019 = 1019;
    public static final int code1072 = 1072;
    public static final int code1020 = 1020;
    public static final int code1073 = 1073;
    public static final int code1021 = 1021;
    /**
     * Values above 2000 sit among the 1000-range fields; a switch case matching 1021 does not also
     * catch 2021.
     */
    public static final int code2021 = 2021;
    public static final int code1022 = 1022;
    public static final int code2073 = 2073;
    public static final int code1023 = 1023;
    public static final int code2074 = 2074;
    public static final int code1024 = 1024;
    public static final int code2075 = 2075;
    public static final int code1025 = 1025;
    /**
     * Changing a value here without renaming its field would make the name state a different
     * number than the code sends.
     */
    public static final int code2076 = 2076;
}
