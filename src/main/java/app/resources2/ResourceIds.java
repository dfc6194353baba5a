/*
 * Holds compile-time int constants for Android resources. There are two lettered groups of
 * resource ids, upper and lower, each in parallel series: a plain one, a "0" one and a "1" one.
 * After them come styleable attribute tables, which are int arrays of attribute ids, and index
 * constants that name positions inside those arrays. Tables and index constants are interleaved
 * rather than grouped, so the constants for one table are spread through the class and can come
 * before the table itself. The only link between an index constant and its table is the shared hex
 * name, so changing an array means finding every constant with that prefix.
 */
package app.resources2;

// Android resource ids.
public final class ResourceIds {
    /**
     * Upper group: each series rises from A to Z, and the plain series runs with no gaps from A to
     * O, for example resUpperA 2131165490 and resUpperB 2131165491. Every field is a static final
     * int with a literal value, so it is a constant variable that javac copies into the classes
     * that use it; changing a value here means recompiling those classes too.
     */
    public static final int resUpperA = 2131165490;
    /**
     * The "0" series starts at 2131165626 and ends at resUpperZ0 2131165698. It rises from letter
     * to letter but has gaps, for example B0 2131165627 then C0 2131165634, so no entry can be
     * worked out from its neighbour.
     */
    public static final int resUpperA0 = 2131165626;
    /**
     * The "1" series exists only for A through N. After A1 2131166369 it jumps to B1 2131166425,
     * and B1 through L1 are then consecutive, up to 2131166435.
     */
    public static final int resUpperA1 = 2131166369;
    public static final int resUpperB = 2131165491;
    public static final int resUpperB0 = 2131165627;
    public static final int resUpperB1 = 2131166425;
    public static final int resUpperC = 2131165492;
    public static final int resUpperC0 = 2131165634;
    public static final int resUpperC1 = 2131166426;
    public static final int resUpperD = 2131165493;
    public static final int resUpperD0 = 2131165635;
    public static final int resUpperD1 = 2131166427;
    public static final int resUpperE = 2131165494;
    public static final int resUpperE0 = 2131165636;
    public static final int resUpperE1 = 2131166428;
    public static final int resUpperF = 2131165495;
    public static final int resUpperF0 = 2131165642;
    public static final int resUpperF1 = 2131166429;
    public static final int resUpperG = 2131165496;
    public static final int resUpperG0 = 2131165644;
    public static final int resUpperG1 = 2131166430;
    public static final int resUpperH = 2131165497;
    public static final int resUpperH0 = 2131165656;
    public static final int resUpperH1 = 2131166431;
    public static final int resUpperI = 2131165498;
    public static final int resUpperI0 = 2131165657;
    public static final int resUpperI1 = 2131166432;
    public static final int resUpperJ = 2131165499;
    public static final int resUpperJ0 = 2131165663;
    public static final int resUpperJ1 = 2131166433;
    public static final int resUpperK = 2131165500;
    public static final int resUpperK0 = 2131165664;
    public static final int resUpperK1 = 2131166434;
    public static final int resUpperL = 2131165501;
    public static final int resUpperL0 = 2131165665;
    public static final int resUpperL1 = 2131166435;
    public static final int resUpperM = 2131165502;
    public static final int resUpperM0 = 2131165666;
    public static final int resUpperM1 = 2131166497;
    public static final int resUpperN = 2131165503;
    public static final int resUpperN0 = 2131165677;
    public static final int resUpperN1 = 2131166552;
    /**
     * O is the first upper letter with no "1" entry; from O to Z each letter has only a plain and
     * a "0" id.
     */
    public static final int resUpperO = 2131165504;
    public static final int resUpperO0 = 2131165678;
    /**
     * The plain series stops being consecutive here: resUpperO is 2131165504 and resUpperP is
     * 2131165507. Later gaps are wider, for example X 2131165524 then Y 2131165558.
     */
    public static final int resUpperP = 2131165507;
    public static final int resUpperP0 = 2131165683;
    public static final int resUpperQ = 2131165508;
    public static final int resUpperQ0 = 2131165684;
    public static final int resUpperR = 2131165509;
    public static final int resUpperR0 = 2131165686;
    public static final int resUpperS = 2131165514;
    public static final int resUpperS0 = 2131165687;
    public static final int resUpperT = 2131165515;
    public static final int resUpperT0 = 2131165688;
    public static final int resUpperU = 2131165516;
    public static final int resUpperU0 = 2131165689;
    public static final int resUpperV = 2131165518;
    public static final int resUpperV0 = 2131165690;
    public static final int resUpperW = 2131165520;
    public static final int resUpperW0 = 2131165691;
    public static final int resUpperX = 2131165524;
    public static final int resUpperX0 = 2131165692;
    public static final int resUpperY = 2131165558;
    public static final int resUpperY0 = 2131165693;
    public static final int resUpperZ = 2131165560;
    public static final int resUpperZ0 = 2131165698;

    /**
     * Lower group: unlike the upper group, all 26 letters have plain, "0" and "1" entries, and
     * each series again rises from A to Z. The plain series jumps from A 2131165305 to B
     * 2131165369. resLowerZ, 2131165489, sits exactly one below resUpperA, 2131165490.
     */
    public static final int resLowerA = 2131165305;
    /**
     * The "0" lower series runs from 2131165561 to resLowerZ0 2131165623. It has runs of
     * consecutive values, such as A0 to C0 (561 to 563) and I0 to M0 (598 to 602), broken by gaps.
     */
    public static final int resLowerA0 = 2131165561;
    /**
     * The "1" lower series starts at 2131165699 and rises through to resLowerZ1 2131166360. A1 to
     * E1 are consecutive (699 to 703).
     */
    public static final int resLowerA1 = 2131165699;
    public static final int resLowerB = 2131165369;
    public static final int resLowerB0 = 2131165562;
    public static final int resLowerB1 = 2131165700;
    public static final int resLowerC = 2131165370;
    public static final int resLowerC0 = 2131165563;
    public static final int resLowerC1 = 2131165701;
    public static final int resLowerD = 2131165371;
    public static final int resLowerD0 = 2131165580;
    public static final int resLowerD1 = 2131165702;
    public static final int resLowerE = 2131165372;
    public static final int resLowerE0 = 2131165581;
    public static final int resLowerE1 = 2131165703;
    public static final int resLowerF = 2131165373;
    public static final int resLowerF0 = 2131165582;
    public static final int resLowerF1 = 2131165709;
    public static final int resLowerG = 2131165374;
    public static final int resLowerG0 = 2131165587;
    public static final int resLowerG1 = 2131165718;
    public static final int resLowerH = 2131165430;
    public static final int resLowerH0 = 2131165588;
    public static final int resLowerH1 = 2131165719;
    public static final int resLowerI = 2131165431;
    public static final int resLowerI0 = 2131165598;
    public static final int resLowerI1 = 2131165720;
    public static final int resLowerJ = 2131165432;
    public static final int resLowerJ0 = 2131165599;
    public static final int resLowerJ1 = 2131165721;
    public static final int resLowerK = 2131165433;
    public static final int resLowerK0 = 2131165600;
    public static final int resLowerK1 = 2131165722;
    public static final int resLowerL = 2131165434;
    public static final int resLowerL0 = 2131165601;
    public static final int resLowerL1 = 2131165723;
    public static final int resLowerM = 2131165435;
    public static final int resLowerM0 = 2131165602;
    public static final int resLowerM1 = 2131165724;
    public static final int resLowerN = 2131165436;
    public static final int resLowerN0 = 2131165604;
    public static final int resLowerN1 = 2131165725;
    public static final int resLowerO = 2131165439;
    public static final int resLowerO0 = 2131165605;
    public static final int resLowerO1 = 2131165731;
    public static final int resLowerP = 2131165440;
    public static final int resLowerP0 = 2131165606;
    public static final int resLowerP1 = 2131165733;
    public static final int resLowerQ = 2131165441;
    public static final int resLowerQ0 = 2131165608;
    public static final int resLowerQ1 = 2131165734;
    public static final int resLowerR = 2131165442;
    public static final int resLowerR0 = 2131165610;
    /**
     * R1 breaks the run: Q1 is 2131165734 and R1 is 2131165907. The next step, to S1 2131166311,
     * is larger still.
     */
    public static final int resLowerR1 = 2131165907;
    public static final int resLowerS = 2131165443;
    public static final int resLowerS0 = 2131165615;
    /**
     * S1 through V1 are consecutive again, 2131166311 to 2131166314, before W1 jumps to
     * 2131166345.
     */
    public static final int resLowerS1 = 2131166311;
    public static final int resLowerT = 2131165444;
    public static final int resLowerT0 = 2131165617;
    public static final int resLowerT1 = 2131166312;
    public static final int resLowerU = 2131165445;
    public static final int resLowerU0 = 2131165618;
    public static final int resLowerU1 = 2131166313;
    public static final int resLowerV = 2131165446;
    public static final int resLowerV0 = 2131165619;
    public static final int resLowerV1 = 2131166314;
    public static final int resLowerW = 2131165447;
    public static final int resLowerW0 = 2131165620;
    public static final int resLowerW1 = 2131166345;
    public static final int resLowerX = 2131165448;
    public static final int resLowerX0 = 2131165621;
    public static final int resLowerX1 = 2131166349;
    public static final int resLowerY = 2131165449;
    public static final int resLowerY0 = 2131165622;
    public static final int resLowerY1 = 2131166358;
    /**
     * Z breaks the consecutive run of the lower plain series from O to Y, 2131165439 to
     * 2131165449, and jumps to 2131165489.
     */
    public static final int resLowerZ = 2131165489;
    public static final int resLowerZ0 = 2131165623;
    public static final int resLowerZ1 = 2131166360;

    /*
     * Styleable attribute tables. Each ATTRS_ array is named after the hex id of its first attribute;
     * each ATTRS_..._INDEX_n constant is the position n of an attribute inside that array.
     */
    public static final int ATTRS_7F0401BC_INDEX_2 = 2;
    /**
     * This is the last position of the 23-entry ATTRS_7F0401FB array declared further down, whose
     * element 22 is 2130969182. Declaring it before the array is legal, because the constant's
     * value is a literal and does not read the array. That table has index constants only for
     * positions 8 to 22; none exist for 0 to 7.
     */
    public static final int ATTRS_7F0401FB_INDEX_22 = 22;

    /**
     * ATTRS_7F0401A5 has ten entries, so 7 is in range. Each index constant in this class holds
     * the same number as the suffix of its name, and each falls inside its table's length. Keeping
     * both true is up to whoever edits the arrays, since nothing checks it.
     */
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
     * Five attribute ids in ascending order. The existing naming rule checks out: 0x7F0401E6 is
     * 2130969062, which is element 0. Positions 0 to 4 each have an index constant, scattered
     * through the class.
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
    /**
     * Eight entries, and index constants cover all of 0 to 7. Every table in this class lists its
     * ids in strictly ascending order. Inserting an id in the middle therefore shifts every later
     * position, and each matching index constant must be moved by hand.
     */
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
     * Nineteen entries; index constants exist for every position from 0 to 18. For example,
     * ATTRS_7F04019F_INDEX_18 selects 2130969278, the last entry.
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
    /**
     * Both tables have a first entry that matches their names: 0x7F04026C is 2130969196 and
     * 0x7F0401E5 is 2130969061. Their index constants cover all positions, 0 to 4 and 0 to 6.
     */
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
    /**
     * ATTRS_7F040212 has eight entries but index constants only for positions 1, 3, 5, 6 and 7.
     * For example, index 3 selects 2130969109. ATTRS_7F0402E0 has constants for all four of its
     * positions.
     */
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
     * A one-entry table, whose only valid position is 0.
     */
    public static final int[] ATTRS_7F0401A0 = new int[]{2130968992};
    /**
     * ATTRS_7F0401DD has nine entries, with index constants for positions 0 and 2 through 7.
     * Position 1 (2130969054) and position 8 (2130969190) have none; index 7 selects 2130969189.
     */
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
     * Two-entry tables. Only position 1 of ATTRS_7F0401A1 has a constant, while ATTRS_7F0401F8 has
     * both 0 and 1.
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
    /**
     * ATTRS_7F040206 has fourteen entries. Its index constants cover 0 to 7 and 9 to 13 but skip
     * position 8, which holds 2130969262. ATTRS_7F0401A9 has constants only for 0, 5, 6 and 7;
     * ATTRS_7F0401EB covers all eight; ATTRS_7F040122 covers 1, 3 and 4.
     */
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
     * Two entries that are not adjacent ids, 2130969436 and 2130969594; their positions 0 and 1
     * both have constants.
     */
    public static final int[] ATTRS_7F04035C = new int[]{2130969436, 2130969594};
    public static final int[] ATTRS_7F0401FB = new int[]{2130969083, 2130969119, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182};
    /**
     * Eighteen entries, but index constants exist only for positions 6, 7 and 11 to 15. For
     * example, index 6 selects 2130969391 and index 15 selects 2130969400.
     */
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
    /**
     * Three entries, and positions 0, 1 and 2 all have constants. The same holds for the
     * three-entry tables ATTRS_7F0401A8 and ATTRS_7F0401B1 below.
     */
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
    /**
     * ATTRS_7F0401BF holds 22 consecutive ids from 2130969023 to 2130969044, so the entry at
     * position n is 2130969023 + n. Index 16 therefore selects 2130969039. Every position from 0
     * to 21 has a constant.
     */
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
    /**
     * Eight entries in two consecutive runs, 2130969021 to 2130969022 and 2130969045 to
     * 2130969050. Index constants cover positions 0 to 7.
     */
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
     * Fourteen entries, and index constants cover every position from 0 to 13. Positions 8 to 13
     * were declared earlier in the class, before this array.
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
     * Ten entries; index constants cover all positions 0 to 9, and 7 to 9 appear near the top of
     * the table section.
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
    /**
     * A single entry, reached through ATTRS_7F0402EE_INDEX_0.
     */
    public static final int[] ATTRS_7F0402EE = new int[]{2130969326};
    public static final int ATTRS_7F0401FD_INDEX_0 = 0;
    public static final int ATTRS_7F0401EC_INDEX_2 = 2;
    public static final int ATTRS_7F040208_INDEX_2 = 2;
    public static final int ATTRS_7F04019F_INDEX_17 = 17;
    public static final int ATTRS_7F0401BD_INDEX_4 = 4;
    /**
     * Fourteen entries. Index constants exist for positions 1 to 13 but not for position 0, which
     * holds 2130968994.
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
    /**
     * Two-entry tables whose positions 0 and 1 all have constants. ATTRS_7F040047 and
     * ATTRS_7F0400A8 begin lower in the id range than any other table here.
     */
    public static final int[] ATTRS_7F040047 = new int[]{2130968647, 2130968885};
    public static final int[] ATTRS_7F0400A8 = new int[]{2130968744, 2130969593};
    /**
     * Six entries, with constants for every position from 0 to 5. Index 5 selects 2130969372,
     * which lies well past the five consecutive ids before it.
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
    /**
     * Eight consecutive ids, 2130969012 to 2130969019, with constants for every position from 0 to
     * 7.
     */
    public static final int[] ATTRS_7F0401B4 = new int[]{2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
    /**
     * Ten consecutive ids, 2130969162 to 2130969171. Index constants exist only for positions 0,
     * 1, 2, 7, 8 and 9; positions 3 to 6 have none.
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
    public static final int[] ATTRS_7F0401BF = new int[]{2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044};
    /**
     * Fifteen entries, with index constants for every position from 0 to 14. Index 14 selects
     * 2130969276.
     */
    public static final int[] ATTRS_7F0401E3 = new int[]{2130969059, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969183, 2130969201, 2130969208, 2130969211, 2130969243, 2130969245, 2130969254, 2130969276};
    /**
     * Six entries; positions 0 to 5 all have constants.
     */
    public static final int[] ATTRS_7F0401E7 = new int[]{2130969063, 2130969064, 2130969065, 2130969082, 2130969141, 2130969142};
    /**
     * Ten entries with index constants only for positions 1, 2, 5, 6, 8 and 9; positions 0, 3, 4
     * and 7 have none. For example, index 9 selects 2130969279.
     */
    public static final int[] ATTRS_7F0401BC = new int[]{2130969020, 2130969076, 2130969101, 2130969144, 2130969149, 2130969172, 2130969206, 2130969214, 2130969218, 2130969279};
    /**
     * Three entries. No ATTRS_7F0401E4_INDEX_ constant is declared anywhere in this class.
     */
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
     * Six entries. Its index constants for positions 0 to 5 are all declared earlier in the class,
     * so this last array needs no constants after it.
     */
    public static final int[] ATTRS_7F0402D0 = new int[]{2130969296, 2130969303, 2130969304, 2130969320, 2130969321, 2130969404};
}
