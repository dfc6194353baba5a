package app.resources2;

// Android resource ids.
public final class ResourceIds {
    /**
     * Each value is a compile-time constant, so Java copies it into every class that reads it.
     * After a value changes, those classes keep the old number until they are recompiled. Every
     * number has to equal the id the build gave the matching resource. With a stale id, a lookup
     * either finds a different resource or throws Resources.NotFoundException.
     */
    public static final int resUpperA = 2131165490;
    public static final int resUpperA0 = 2131165626;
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
     * The upper-case letters from O onward have no "1" variant. Code that builds a name from a
     * letter and a suffix must not expect one for O through Z.
     */
    public static final int resUpperO = 2131165504;
    public static final int resUpperO0 = 2131165678;
    /**
     * The values are neither consecutive nor in the alphabetical order of the names, so never
     * derive one id from another by adding an offset. For example, resUpperO is 2131165504 but
     * resUpperP is 2131165507.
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
     * The lower-case set sits mostly below the upper-case one: resLowerA is 2131165305 while
     * resUpperA is 2131165490. Comparing two ids therefore says nothing about letter or case.
     * Every lower-case letter has all three variants.
     */
    public static final int resLowerA = 2131165305;
    public static final int resLowerA0 = 2131165561;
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
     * The "1" variants are far from even: resLowerQ1 is 2131165734 but resLowerR1 is 2131165907.
     */
    public static final int resLowerR1 = 2131165907;
    public static final int resLowerS = 2131165443;
    public static final int resLowerS0 = 2131165615;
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
     * Neighbouring names can lie far apart: resLowerY is 2131165449 and resLowerZ is 2131165489.
     */
    public static final int resLowerZ = 2131165489;
    public static final int resLowerZ0 = 2131165623;
    public static final int resLowerZ1 = 2131166360;
}
