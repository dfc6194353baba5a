package app.resources2;

/**
 * Styleable attribute tables. Each ATTRS_ array is named after the hex id of its first attribute;
 * each ATTRS_..._INDEX_n constant is the position n of an attribute inside that array.
 */
public final class ResourceIds2 {
    /**
     * Every INDEX constant's value equals the n in its name, and it must stay below the length of
     * the array it names. Their declaration order and position relative to the arrays do not
     * matter.
     */
    public static final int ATTRS_7F0401BC_INDEX_2 = 2;
    /**
     * This is the last position of the 23-entry ATTRS_7F0401FB, so that array cannot shrink
     * without this constant changing too.
     */
    public static final int ATTRS_7F0401FB_INDEX_22 = 22;

    public static final int ATTRS_7F0401A5_INDEX_7 = 7;
    public static final int ATTRS_7F04024A_INDEX_7 = 7;
    public static final int ATTRS_7F040283_INDEX_4 = 4;
    public static final int ATTRS_7F0402D0_INDEX_0 = 0;
    public static final int ATTRS_7F0401A2_INDEX_6 = 6;
    public static final int ATTRS_7F0401E3_INDEX_1 = 1;
    public static final int ATTRS_7F0401E7_INDEX_1 = 1;
    public static final int ATTRS_7F040208_INDEX_8 = 8;
    public static final int ATTRS_7F0401B4_INDEX_3 = 3;
    /**
     * The naming rule checks out here: 0x7F0401E6 is 2130706432 + 262144 + 486 = 2130969062, the
     * first entry.
     */
    public static final int[] ATTRS_7F0401E6 = new int[]{2130969062, 2130969111, 2130969112, 2130969246, 2130969247};
    public static final int ATTRS_7F0401BF_INDEX_1 = 1;
    public static final int ATTRS_7F0401E6_INDEX_0 = 0;
    public static final int ATTRS_7F0401BC_INDEX_5 = 5;
    public static final int ATTRS_7F0401A5_INDEX_8 = 8;
    public static final int ATTRS_7F04024A_INDEX_8 = 8;
    public static final int ATTRS_7F040283_INDEX_5 = 5;
    public static final int ATTRS_7F0402D0_INDEX_1 = 1;
    public static final int ATTRS_7F0401A2_INDEX_7 = 7;
    public static final int ATTRS_7F0401E3_INDEX_2 = 2;
    public static final int ATTRS_7F0401E7_INDEX_2 = 2;
    public static final int ATTRS_7F040208_INDEX_9 = 9;
    public static final int ATTRS_7F0401B4_INDEX_4 = 4;
    public static final int ATTRS_7F0401BF_INDEX_2 = 2;
    public static final int[] ATTRS_7F0402E4 = new int[]{2130969316, 2130969344, 2130969348, 2130969349, 2130969358, 2130969389, 2130969390, 2130969412};
    public static final int ATTRS_7F0401E6_INDEX_1 = 1;
    public static final int ATTRS_7F0401BC_INDEX_6 = 6;
    public static final int ATTRS_7F0402E4_INDEX_0 = 0;
    public static final int ATTRS_7F0401A5_INDEX_9 = 9;
    public static final int ATTRS_7F04024A_INDEX_9 = 9;
    public static final int ATTRS_7F0402D0_INDEX_2 = 2;
    public static final int ATTRS_7F0401A2_INDEX_8 = 8;
    public static final int ATTRS_7F0401E3_INDEX_3 = 3;
    public static final int ATTRS_7F0401E7_INDEX_3 = 3;
    public static final int ATTRS_7F040208_INDEX_10 = 10;
    public static final int ATTRS_7F0401B4_INDEX_5 = 5;
    public static final int ATTRS_7F0401BF_INDEX_3 = 3;
    /**
     * This array has 19 entries, and its INDEX constants cover every position from 0 to 18.
     */
    public static final int[] ATTRS_7F04019F = new int[]{2130968991, 2130969091, 2130969113, 2130969114, 2130969115, 2130969116, 2130969185, 2130969203, 2130969204, 2130969210, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969255, 2130969256, 2130969278};
    public static final int ATTRS_7F0401E6_INDEX_2 = 2;
    public static final int ATTRS_7F0401BC_INDEX_8 = 8;
    public static final int ATTRS_7F0402E4_INDEX_1 = 1;
    public static final int ATTRS_7F04019F_INDEX_0 = 0;
    public static final int ATTRS_7F0402D0_INDEX_3 = 3;
    public static final int ATTRS_7F0401A2_INDEX_9 = 9;
    public static final int ATTRS_7F0401E3_INDEX_4 = 4;
    public static final int ATTRS_7F0401E7_INDEX_4 = 4;
    public static final int ATTRS_7F040208_INDEX_11 = 11;
    public static final int ATTRS_7F0401B4_INDEX_6 = 6;
    public static final int ATTRS_7F0401BF_INDEX_4 = 4;
    public static final int[] ATTRS_7F04026C = new int[]{2130969196, 2130969241, 2130969242, 2130969249, 2130969250};
    public static final int[] ATTRS_7F0401E5 = new int[]{2130969061, 2130969079, 2130969084, 2130969089, 2130969092, 2130969197, 2130969230};
    public static final int ATTRS_7F0401E6_INDEX_3 = 3;
    public static final int ATTRS_7F0401BC_INDEX_9 = 9;
    public static final int ATTRS_7F0402E4_INDEX_2 = 2;
    public static final int ATTRS_7F04026C_INDEX_0 = 0;
    public static final int ATTRS_7F0401E5_INDEX_0 = 0;
    public static final int ATTRS_7F04019F_INDEX_1 = 1;
    public static final int ATTRS_7F0402D0_INDEX_4 = 4;
    public static final int ATTRS_7F0401A2_INDEX_10 = 10;
    public static final int ATTRS_7F0401E3_INDEX_5 = 5;
    public static final int ATTRS_7F0401E7_INDEX_5 = 5;
    public static final int ATTRS_7F040208_INDEX_12 = 12;
    public static final int ATTRS_7F0401B4_INDEX_7 = 7;
    public static final int ATTRS_7F0401BF_INDEX_5 = 5;
    public static final int ATTRS_7F0401E6_INDEX_4 = 4;
    public static final int ATTRS_7F0402E4_INDEX_3 = 3;
    public static final int ATTRS_7F04026C_INDEX_1 = 1;
    public static final int ATTRS_7F0401E5_INDEX_1 = 1;
    public static final int ATTRS_7F04019F_INDEX_2 = 2;
    public static final int ATTRS_7F0402D0_INDEX_5 = 5;
    public static final int ATTRS_7F0401A2_INDEX_11 = 11;
    public static final int ATTRS_7F0401E3_INDEX_6 = 6;
    public static final int ATTRS_7F040208_INDEX_13 = 13;
    public static final int ATTRS_7F0401BF_INDEX_6 = 6;
    public static final int[] ATTRS_7F04020F = new int[]{2130969103, 2130969215, 2130969232, 2130969235, 2130969248, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269};
    public static final int[] ATTRS_7F040212 = new int[]{2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969139, 2130969140, 2130969200};
    public static final int[] ATTRS_7F0402E0 = new int[]{2130969312, 2130969313, 2130969314, 2130969315};
    public static final int ATTRS_7F04020F_INDEX_0 = 0;
    public static final int ATTRS_7F0402E4_INDEX_4 = 4;
    public static final int ATTRS_7F04026C_INDEX_2 = 2;
    public static final int ATTRS_7F0401E5_INDEX_2 = 2;
    public static final int ATTRS_7F04019F_INDEX_3 = 3;
    public static final int ATTRS_7F0401A2_INDEX_12 = 12;
    public static final int ATTRS_7F0401E3_INDEX_7 = 7;
    public static final int ATTRS_7F040212_INDEX_1 = 1;
    public static final int ATTRS_7F0402E0_INDEX_0 = 0;
    public static final int ATTRS_7F0401BF_INDEX_7 = 7;
    /**
     * This is a one-entry table, so 0 is its only valid position.
     */
    public static final int[] ATTRS_7F0401A0 = new int[]{2130968992};
    public static final int[] ATTRS_7F0401DD = new int[]{2130969053, 2130969054, 2130969055, 2130969056, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190};
    public static final int[] ATTRS_7F0401B2 = new int[]{2130969010, 2130969057, 2130969093};
    public static final int ATTRS_7F0401A0_INDEX_0 = 0;
    public static final int ATTRS_7F04020F_INDEX_1 = 1;
    public static final int ATTRS_7F0402E4_INDEX_5 = 5;
    public static final int ATTRS_7F04026C_INDEX_3 = 3;
    public static final int ATTRS_7F0401E5_INDEX_3 = 3;
    public static final int ATTRS_7F04019F_INDEX_4 = 4;
    public static final int ATTRS_7F0401DD_INDEX_0 = 0;
    public static final int ATTRS_7F0401A2_INDEX_13 = 13;
    public static final int ATTRS_7F0401E3_INDEX_8 = 8;
    public static final int ATTRS_7F040212_INDEX_3 = 3;
    public static final int ATTRS_7F0401B2_INDEX_0 = 0;
    public static final int ATTRS_7F0402E0_INDEX_1 = 1;
    public static final int ATTRS_7F0401BF_INDEX_8 = 8;
    public static final int ATTRS_7F04020F_INDEX_2 = 2;
    public static final int ATTRS_7F0402E4_INDEX_6 = 6;
    public static final int ATTRS_7F04026C_INDEX_4 = 4;
    public static final int ATTRS_7F0401E5_INDEX_4 = 4;
    public static final int ATTRS_7F04019F_INDEX_5 = 5;
    public static final int ATTRS_7F0401DD_INDEX_2 = 2;
    public static final int ATTRS_7F0401E3_INDEX_9 = 9;
    public static final int ATTRS_7F040212_INDEX_5 = 5;
    public static final int ATTRS_7F0401B2_INDEX_2 = 2;
    public static final int ATTRS_7F0402E0_INDEX_2 = 2;
    public static final int ATTRS_7F0401BF_INDEX_9 = 9;
    /**
     * Only the first entry fixes the name. The second value does not follow on from the first, and
     * the arrays need not hold consecutive ids.
     */
    public static final int[] ATTRS_7F0401A1 = new int[]{2130968993, 2130968996};
    public static final int[] ATTRS_7F0401F8 = new int[]{2130969080, 2130969081};
    public static final int ATTRS_7F0401A1_INDEX_1 = 1;
    public static final int ATTRS_7F04020F_INDEX_3 = 3;
    public static final int ATTRS_7F0402E4_INDEX_7 = 7;
    public static final int ATTRS_7F0401E5_INDEX_5 = 5;
    public static final int ATTRS_7F04019F_INDEX_6 = 6;
    public static final int ATTRS_7F0401DD_INDEX_3 = 3;
    public static final int ATTRS_7F0401F8_INDEX_0 = 0;
    public static final int ATTRS_7F0401E3_INDEX_10 = 10;
    public static final int ATTRS_7F040212_INDEX_6 = 6;
    public static final int ATTRS_7F0402E0_INDEX_3 = 3;
    public static final int ATTRS_7F0401BF_INDEX_10 = 10;
    public static final int[] ATTRS_7F040122 = new int[]{2130968866, 2130968891, 2130968899, 2130968900, 2130968970};
    public static final int[] ATTRS_7F0402EF = new int[]{2130969327, 2130969328};
    public static final int[] ATTRS_7F0401A9 = new int[]{2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008};
    public static final int[] ATTRS_7F0401EB = new int[]{2130969067, 2130969074, 2130969075, 2130969090, 2130969117, 2130969175, 2130969198, 2130969209};
    public static final int[] ATTRS_7F040206 = new int[]{2130969094, 2130969236, 2130969237, 2130969258, 2130969259, 2130969260, 2130969262, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969277};
    public static final int ATTRS_7F04020F_INDEX_4 = 4;
    public static final int ATTRS_7F040122_INDEX_1 = 1;
    public static final int ATTRS_7F0401E5_INDEX_6 = 6;
    public static final int ATTRS_7F04019F_INDEX_7 = 7;
    public static final int ATTRS_7F0401DD_INDEX_4 = 4;
    public static final int ATTRS_7F0401F8_INDEX_1 = 1;
    public static final int ATTRS_7F0401E3_INDEX_11 = 11;
    public static final int ATTRS_7F040212_INDEX_7 = 7;
    public static final int ATTRS_7F0402EF_INDEX_0 = 0;
    public static final int ATTRS_7F0401BF_INDEX_11 = 11;
    /**
     * The second entry lies far above the first. Renaming or looking up this table by its first id
     * alone says nothing about the rest of its contents.
     */
    public static final int[] ATTRS_7F04035C = new int[]{2130969436, 2130969594};
    /**
     * This array has 23 entries, and ATTRS_7F0401FB_INDEX_22 points at the last one.
     */
    public static final int[] ATTRS_7F0401FB = new int[]{2130969083, 2130969119, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182};
    public static final int[] ATTRS_7F0402D9 = new int[]{2130969305, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402};
    public static final int ATTRS_7F0401A9_INDEX_0 = 0;
    public static final int ATTRS_7F04020F_INDEX_5 = 5;
    public static final int ATTRS_7F0401EB_INDEX_0 = 0;
    public static final int ATTRS_7F040122_INDEX_3 = 3;
    public static final int ATTRS_7F04019F_INDEX_8 = 8;
    public static final int ATTRS_7F0401DD_INDEX_5 = 5;
    public static final int ATTRS_7F0401E3_INDEX_12 = 12;
    public static final int ATTRS_7F0402EF_INDEX_1 = 1;
    public static final int ATTRS_7F040206_INDEX_0 = 0;
    public static final int ATTRS_7F0401BF_INDEX_12 = 12;
    public static final int ATTRS_7F0401A9_INDEX_5 = 5;
    public static final int ATTRS_7F04020F_INDEX_6 = 6;
    public static final int ATTRS_7F0401EB_INDEX_1 = 1;
    public static final int ATTRS_7F040122_INDEX_4 = 4;
    public static final int ATTRS_7F04035C_INDEX_0 = 0;
    public static final int ATTRS_7F04019F_INDEX_9 = 9;
    public static final int ATTRS_7F0401DD_INDEX_6 = 6;
    public static final int ATTRS_7F0401FB_INDEX_8 = 8;
    public static final int ATTRS_7F0401E3_INDEX_13 = 13;
    public static final int ATTRS_7F0402D9_INDEX_6 = 6;
    public static final int ATTRS_7F040206_INDEX_1 = 1;
    public static final int ATTRS_7F0401BF_INDEX_13 = 13;
    public static final int[] ATTRS_7F0401B3 = new int[]{2130969011, 2130969257, 2130969261};
    public static final int ATTRS_7F0401A9_INDEX_6 = 6;
    public static final int ATTRS_7F04020F_INDEX_7 = 7;
    public static final int ATTRS_7F0401EB_INDEX_2 = 2;
    public static final int ATTRS_7F04035C_INDEX_1 = 1;
    public static final int ATTRS_7F04019F_INDEX_10 = 10;
    public static final int ATTRS_7F0401DD_INDEX_7 = 7;
    public static final int ATTRS_7F0401FB_INDEX_9 = 9;
    public static final int ATTRS_7F0401E3_INDEX_14 = 14;
    public static final int ATTRS_7F0402D9_INDEX_7 = 7;
    public static final int ATTRS_7F0401B3_INDEX_0 = 0;
    public static final int ATTRS_7F040206_INDEX_2 = 2;
    public static final int ATTRS_7F0401BF_INDEX_14 = 14;
    /**
     * This has the same length as ATTRS_7F0401B3 and ATTRS_7F0401B1, but their contents differ.
     * Each INDEX constant is tied to its own array by name, not by size.
     */
    public static final int[] ATTRS_7F0401A8 = new int[]{2130969000, 2130969058, 2130969095};
    public static final int ATTRS_7F0401A9_INDEX_7 = 7;
    public static final int ATTRS_7F04020F_INDEX_8 = 8;
    public static final int ATTRS_7F0401EB_INDEX_3 = 3;
    public static final int ATTRS_7F0401A8_INDEX_0 = 0;
    public static final int ATTRS_7F04019F_INDEX_11 = 11;
    public static final int ATTRS_7F0401FB_INDEX_10 = 10;
    public static final int ATTRS_7F0402D9_INDEX_11 = 11;
    public static final int ATTRS_7F0401B3_INDEX_1 = 1;
    public static final int ATTRS_7F040206_INDEX_3 = 3;
    public static final int ATTRS_7F0401BF_INDEX_15 = 15;
    public static final int ATTRS_7F0401BF_INDEX_16 = 16;
    public static final int[] ATTRS_7F04030D = new int[]{2130969357, 2130969411};
    public static final int[] ATTRS_7F0401B1 = new int[]{2130969009, 2130969173, 2130969174};
    public static final int ATTRS_7F04020F_INDEX_9 = 9;
    public static final int ATTRS_7F0401EB_INDEX_4 = 4;
    public static final int ATTRS_7F0401A8_INDEX_1 = 1;
    public static final int ATTRS_7F04030D_INDEX_0 = 0;
    public static final int ATTRS_7F04019F_INDEX_12 = 12;
    public static final int ATTRS_7F0401FB_INDEX_11 = 11;
    public static final int ATTRS_7F0401B1_INDEX_0 = 0;
    public static final int ATTRS_7F0402D9_INDEX_12 = 12;
    public static final int ATTRS_7F0401B3_INDEX_2 = 2;
    public static final int ATTRS_7F040206_INDEX_4 = 4;
    public static final int[] ATTRS_7F0401BD = new int[]{2130969021, 2130969022, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050};
    public static final int ATTRS_7F0401BD_INDEX_0 = 0;
    public static final int ATTRS_7F0401EB_INDEX_5 = 5;
    public static final int ATTRS_7F0401A8_INDEX_2 = 2;
    public static final int ATTRS_7F04030D_INDEX_1 = 1;
    public static final int ATTRS_7F04019F_INDEX_13 = 13;
    public static final int ATTRS_7F0401FB_INDEX_12 = 12;
    public static final int ATTRS_7F0401B1_INDEX_1 = 1;
    public static final int ATTRS_7F0402D9_INDEX_13 = 13;
    public static final int ATTRS_7F040206_INDEX_5 = 5;
    public static final int ATTRS_7F0401BF_INDEX_17 = 17;
    public static final int[] ATTRS_7F04023B = new int[]{2130969147, 2130969202, 2130969213};
    public static final int[] ATTRS_7F0401A7 = new int[]{2130968999, 2130969207};
    public static final int ATTRS_7F0401BD_INDEX_1 = 1;
    public static final int ATTRS_7F04023B_INDEX_0 = 0;
    public static final int ATTRS_7F0401EB_INDEX_6 = 6;
    public static final int ATTRS_7F04019F_INDEX_14 = 14;
    public static final int ATTRS_7F0401FB_INDEX_13 = 13;
    public static final int ATTRS_7F0401B1_INDEX_2 = 2;
    public static final int ATTRS_7F0402D9_INDEX_14 = 14;
    public static final int ATTRS_7F0401A7_INDEX_0 = 0;
    public static final int ATTRS_7F040206_INDEX_6 = 6;
    public static final int ATTRS_7F0401BF_INDEX_18 = 18;
    public static final int[] ATTRS_7F0401EC = new int[]{2130969068, 2130969145, 2130969212};
    /**
     * The values skip some ids, for example from 2130969100 to 2130969102. A position here cannot
     * be worked out from the id and must come from the INDEX constants.
     */
    public static final int[] ATTRS_7F040208 = new int[]{2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969102, 2130969143, 2130969146, 2130969148, 2130969150, 2130969152, 2130969191, 2130969194, 2130969205};
    public static final int ATTRS_7F0401BD_INDEX_2 = 2;
    public static final int ATTRS_7F04023B_INDEX_1 = 1;
    public static final int ATTRS_7F0401EB_INDEX_7 = 7;
    public static final int ATTRS_7F0401EC_INDEX_0 = 0;
    public static final int ATTRS_7F040208_INDEX_0 = 0;
    public static final int ATTRS_7F04019F_INDEX_15 = 15;
    public static final int ATTRS_7F0401FB_INDEX_14 = 14;
    public static final int ATTRS_7F0402D9_INDEX_15 = 15;
    public static final int ATTRS_7F0401A7_INDEX_1 = 1;
    public static final int ATTRS_7F040206_INDEX_7 = 7;
    public static final int ATTRS_7F0401BF_INDEX_19 = 19;
    /**
     * This array has 10 entries, so ATTRS_7F0401A5_INDEX_9 is its last valid position.
     */
    public static final int[] ATTRS_7F0401A5 = new int[]{2130968997, 2130968998, 2130969151, 2130969192, 2130969193, 2130969195, 2130969244, 2130969251, 2130969252, 2130969253};
    public static final int ATTRS_7F0401BD_INDEX_3 = 3;
    public static final int ATTRS_7F04023B_INDEX_2 = 2;
    public static final int[] ATTRS_7F0401FD = new int[]{2130969085, 2130969086, 2130969087, 2130969088};
    public static final int ATTRS_7F0401EC_INDEX_1 = 1;
    public static final int ATTRS_7F040208_INDEX_1 = 1;
    public static final int ATTRS_7F04019F_INDEX_16 = 16;
    public static final int ATTRS_7F0401FB_INDEX_15 = 15;
    public static final int ATTRS_7F0401A5_INDEX_0 = 0;
    public static final int ATTRS_7F040206_INDEX_9 = 9;
    public static final int ATTRS_7F0401BF_INDEX_20 = 20;
    public static final int[] ATTRS_7F040280 = new int[]{2130969216, 2130969217};
    public static final int[] ATTRS_7F0402EE = new int[]{2130969326};
    public static final int ATTRS_7F0401FD_INDEX_0 = 0;
    public static final int ATTRS_7F0401EC_INDEX_2 = 2;
    public static final int ATTRS_7F040208_INDEX_2 = 2;
    public static final int ATTRS_7F04019F_INDEX_17 = 17;
    public static final int ATTRS_7F0401BD_INDEX_4 = 4;
    /**
     * This array has 14 entries. Its INDEX constants go up to 13.
     */
    public static final int[] ATTRS_7F0401A2 = new int[]{2130968994, 2130968995, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969077, 2130969078, 2130969104, 2130969105, 2130969118, 2130969199, 2130969231};
    public static final int ATTRS_7F0401BF_INDEX_21 = 21;
    public static final int ATTRS_7F0401FB_INDEX_16 = 16;
    public static final int ATTRS_7F0401A5_INDEX_1 = 1;
    public static final int ATTRS_7F040280_INDEX_0 = 0;
    public static final int ATTRS_7F0402EE_INDEX_0 = 0;
    public static final int ATTRS_7F040206_INDEX_10 = 10;
    public static final int ATTRS_7F0401A2_INDEX_1 = 1;
    public static final int ATTRS_7F0401FD_INDEX_1 = 1;
    public static final int ATTRS_7F0401BD_INDEX_5 = 5;
    public static final int ATTRS_7F040208_INDEX_3 = 3;
    public static final int ATTRS_7F04019F_INDEX_18 = 18;
    public static final int ATTRS_7F0401FB_INDEX_17 = 17;
    public static final int ATTRS_7F0401A5_INDEX_2 = 2;
    public static final int ATTRS_7F040280_INDEX_1 = 1;
    public static final int ATTRS_7F040206_INDEX_11 = 11;
    public static final int[] ATTRS_7F040047 = new int[]{2130968647, 2130968885};
    public static final int[] ATTRS_7F0400A8 = new int[]{2130968744, 2130969593};
    /**
     * The last entry jumps well past the five before it, yet it stays in ascending order. Keep the
     * sort when adding ids between them.
     */
    public static final int[] ATTRS_7F040283 = new int[]{2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969372};
    public static final int ATTRS_7F0401A2_INDEX_2 = 2;
    public static final int ATTRS_7F0401FD_INDEX_2 = 2;
    public static final int ATTRS_7F0401BD_INDEX_6 = 6;
    public static final int ATTRS_7F040047_INDEX_0 = 0;
    public static final int ATTRS_7F040208_INDEX_4 = 4;
    public static final int ATTRS_7F0400A8_INDEX_0 = 0;
    public static final int ATTRS_7F0401FB_INDEX_18 = 18;
    public static final int ATTRS_7F0401A5_INDEX_3 = 3;
    public static final int ATTRS_7F040283_INDEX_0 = 0;
    public static final int ATTRS_7F040206_INDEX_12 = 12;
    public static final int[] ATTRS_7F0401B4 = new int[]{2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
    /**
     * This array has 10 entries, matching ATTRS_7F04024A_INDEX_9 as the highest position.
     */
    public static final int[] ATTRS_7F04024A = new int[]{2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171};
    public static final int ATTRS_7F0401BD_INDEX_7 = 7;
    public static final int ATTRS_7F0401A2_INDEX_3 = 3;
    public static final int ATTRS_7F0401FD_INDEX_3 = 3;
    public static final int ATTRS_7F040047_INDEX_1 = 1;
    public static final int ATTRS_7F040208_INDEX_5 = 5;
    public static final int ATTRS_7F0401B4_INDEX_0 = 0;
    public static final int ATTRS_7F0400A8_INDEX_1 = 1;
    public static final int ATTRS_7F0401FB_INDEX_19 = 19;
    public static final int ATTRS_7F0401A5_INDEX_4 = 4;
    public static final int ATTRS_7F04024A_INDEX_0 = 0;
    public static final int ATTRS_7F040283_INDEX_1 = 1;
    public static final int ATTRS_7F040206_INDEX_13 = 13;
    public static final int ATTRS_7F0401A2_INDEX_4 = 4;
    public static final int ATTRS_7F040208_INDEX_6 = 6;
    public static final int ATTRS_7F0401B4_INDEX_1 = 1;
    public static final int ATTRS_7F0401FB_INDEX_20 = 20;
    public static final int ATTRS_7F0401A5_INDEX_5 = 5;
    public static final int ATTRS_7F04024A_INDEX_1 = 1;
    public static final int ATTRS_7F040283_INDEX_2 = 2;
    /**
     * These 22 ids are consecutive, from 2130969023 to 2130969044. Here INDEX_n refers to id
     * 2130969023 + n; for example, INDEX_21 gives 2130969044. This holds only while no id is
     * inserted or removed in between.
     */
    public static final int[] ATTRS_7F0401BF = new int[]{2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044};
    /**
     * This array has 15 entries, and INDEX_0 through INDEX_14 are all declared for it.
     */
    public static final int[] ATTRS_7F0401E3 = new int[]{2130969059, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969183, 2130969201, 2130969208, 2130969211, 2130969243, 2130969245, 2130969254, 2130969276};
    public static final int[] ATTRS_7F0401E7 = new int[]{2130969063, 2130969064, 2130969065, 2130969082, 2130969141, 2130969142};
    /**
     * This array has 10 entries, so positions run from 0 to 9. Only some of them have INDEX
     * constants.
     */
    public static final int[] ATTRS_7F0401BC = new int[]{2130969020, 2130969076, 2130969101, 2130969144, 2130969149, 2130969172, 2130969206, 2130969214, 2130969218, 2130969279};
    public static final int[] ATTRS_7F0401E4 = new int[]{2130969060, 2130969233, 2130969234};
    public static final int ATTRS_7F0401A2_INDEX_5 = 5;
    public static final int ATTRS_7F0401E3_INDEX_0 = 0;
    public static final int ATTRS_7F0401E7_INDEX_0 = 0;
    public static final int ATTRS_7F040208_INDEX_7 = 7;
    public static final int ATTRS_7F0401B4_INDEX_2 = 2;
    public static final int ATTRS_7F0401BF_INDEX_0 = 0;
    public static final int ATTRS_7F0401FB_INDEX_21 = 21;
    public static final int ATTRS_7F0401A5_INDEX_6 = 6;
    public static final int ATTRS_7F04024A_INDEX_2 = 2;
    public static final int ATTRS_7F040283_INDEX_3 = 3;
    public static final int ATTRS_7F0401BC_INDEX_1 = 1;
    /**
     * This array has 6 entries, and ATTRS_7F0402D0_INDEX_5 is its last position. No array refers
     * to another, so the order in which they are set up when the class loads cannot affect their
     * contents.
     */
    public static final int[] ATTRS_7F0402D0 = new int[]{2130969296, 2130969303, 2130969304, 2130969320, 2130969321, 2130969404};
}
