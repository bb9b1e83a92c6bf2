/*
 * Names numeric codes 8003 through 8035 as int constants, each field name repeating its value;
 * 8004 and 8032 have no field.
 */
package app.constants;

import androidx.annotation.Nullable;

/**
 * All fields are constant expressions, so they can serve as switch case labels, and their values
 * are copied into using classes at build time; changing one needs those classes rebuilt.
 */
public class ErrorCodes {
    public static final int code8030 = 8030;

    public static final int code8031 = 8031;

    public static final int code8033 = 8033;

    public static final int code8034 = 8034;

    /**
     * An int can never hold null, so callers always receive 8035 as a plain number whatever the
     * annotation says.
     */
    @Nullable
    public static final int code8035 = 8035;

    public static final int code8003 = 8003;

    public static final int code8005 = 8005;

    public static final int code8006 = 8006;

    public static final int code8007 = 8007;


    public static final int code8008 = 8008;
    public static final int code8009 = 8009;

    public static final int code8010 = 8010;

    public static final int code8011 = 8011;
    public static final int code8012 = 8012;
    public static final int code8013 = 8013;
    public static final int code8014 = 8014;
    public static final int code8015 = 8015;
    public static final int code8016 = 8016;

    public static final int code8017 = 8017;

    public static final int code8018 = 8018;

    public static final int code8019 = 8019;

    public static final int code8020 = 8020;

    public static final int code8021 = 8021;

    public static final int code8022 = 8022;

    public static final int code8023 = 8023;

    public static final int code8024 = 8024;

    public static final int code8025 = 8025;

    public static final int code8026 = 8026;

    public static final int code8027 = 8027;

    public static final int code8028 = 8028;

    public static final int code8029 = 8029;


}
