/*
 * Groups integer attribute ids into public static final int arrays; the abstract class has no
 * methods or instance fields and acts only as a holder for these tables.
 */
package app.styleable;

public abstract class StyleableIds {
    /**
     * final fixes only the array reference; the elements stay writable, so a write into one of
     * these arrays is seen by every reader. The values in this and every other array here are in
     * ascending order.
     */
    public static final int[] attrIdsA = {
            2130903112, 2130903122, 2130903124, 2130903490, 2130903681, 2130903729, 2130904067
    };

    /**
     * The last two ids here, 2130903846 and 2130903849, also appear in attrIdsC, attrIdsL and
     * attrIdsDd, and on their own make up attrIdsR.
     */
    public static final int[] attrIdsB = {
            16843840, 2130903120, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135,
            2130903137, 2130903138, 2130903139, 2130903469, 2130903846, 2130903849
    };

    public static final int[] attrIdsC = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903200,
            2130903201, 2130903204, 2130903205, 2130903207, 2130903208, 2130903209, 2130903211, 2130903212, 2130903213,
            2130903214, 2130903215, 2130903216, 2130903217, 2130903222, 2130903223, 2130903224, 2130903226, 2130903241,
            2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903396, 2130903481, 2130903493,
            2130903498, 2130903823, 2130903846, 2130903849, 2130903857, 2130903987, 2130903996
    };

    public static final int[] attrIdsD = {
            2130903199, 2130903218, 2130903219, 2130903220, 2130903843, 2130903864, 2130903866
    };

    public static final int[] attrIdsE = {
            2130903237, 2130903240
    };

    public static final int[] attrIdsF = {
            2130903238, 2130903673, 2130903844
    };

    public static final int[] attrIdsG = {
            2130903129, 2130903130
    };

    /**
     * Repeats only the first element of attrIdsG, as a separate one-element array.
     */
    public static final int[] attrIdsH = {
            2130903129
    };

    public static final int[] attrIdsI = {
            2130903539, 2130903631
    };

    public static final int[] attrIdsJ = {
            16843017, 16843264, 2130903465
    };

    public static final int[] attrIdsK = {
            16843296
    };

    public static final int[] attrIdsL = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903120, 2130903121,
            2130903309, 2130903382, 2130903492, 2130903494, 2130903495, 2130903496, 2130903499, 2130903500, 2130903823,
            2130903846, 2130903849, 2130903903, 2130903904
    };

    public static final int[] attrIdsM = {
            2130903198, 2130903843, 2130903866
    };

    public static final int[] attrIdsN = {
            16843277, 2130903334, 2130903335, 2130903336, 2130903337, 2130903728, 2130903802,
            2130904093, 2130904094, 2130904095
    };

    /**
     * The four ids after the first in attrIdsL, 16843191 through 16843194, also open this array.
     */
    public static final int[] attrIdsO = {
            16843191, 16843192, 16843193, 16843194, 2130903523, 2130903532, 2130903533,
            2130903540, 2130903541, 2130903545
    };

    public static final int[] attrIdsP = {
            2130903172, 2130904064
    };

    /**
     * Holds the same two values as attrIdsP but is a distinct array object, so a write to one does
     * not show in the other.
     */
    public static final int[] attrIdsQ = {
            2130903172, 2130904064
    };

    /**
     * Consists of exactly the pair shared by attrIdsB, attrIdsC, attrIdsL and attrIdsDd.
     */
    public static final int[] attrIdsR = {
            2130903846, 2130903849
    };

    public static final int[] attrIdsS = {
            16843958, 16844159, 2130903630
    };

    /**
     * Differs from attrIdsS only in its first element; the other two ids are the same.
     */
    public static final int[] attrIdsT = {
            16842804, 16844159, 2130903630
    };

    public static final int[] attrIdsU = {
            2130903722
    };

    /**
     * Its single id is also the middle element of attrIdsF.
     */
    public static final int[] attrIdsV = {
            2130903673
    };

    public static final int[] attrIdsW = {
            2130903136
    };

    public static final int[] attrIdsX = {
            2130903304, 2130903305, 2130903306, 2130903307, 2130903308, 2130903310, 2130903311,
            2130903312, 2130903313, 2130903314
    };

    /**
     * Shares 2130903120, 2130903121 and 2130903382 with attrIdsL.
     */
    public static final int[] attrIdsY = {
            16843039, 2130903076, 2130903096, 2130903117, 2130903120, 2130903121, 2130903382,
            2130903679
    };

    public static final int[] attrIdsZ = {
            16842754, 16842994, 16843087
    };

    /**
     * Apart from one gap after 2130903948, this is a run of consecutive ids from 2130903926 to
     * 2130903952.
     */
    public static final int[] attrIdsAa = {
            2130903926, 2130903927, 2130903928, 2130903929, 2130903930, 2130903931, 2130903932,
            2130903933, 2130903934, 2130903935, 2130903936, 2130903937, 2130903938, 2130903939, 2130903940, 2130903941,
            2130903942, 2130903943, 2130903944, 2130903945, 2130903946, 2130903947, 2130903948, 2130903950, 2130903951,
            2130903952
    };

    public static final int[] attrIdsBb = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903454, 2130903463, 2130903957, 2130903991
    };

    public static final int[] attrIdsCc = {
            2130903989
    };

    /**
     * The longest table here, at 63 ids; it shares 2130903846 and 2130903849 with attrIdsB,
     * attrIdsC, attrIdsL and attrIdsR.
     */
    public static final int[] attrIdsDd = {
            16842766, 16842906, 16843088, 2130903149, 2130903150, 2130903151, 2130903152,
            2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903315, 2130903316,
            2130903317, 2130903318, 2130903319, 2130903320, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392,
            2130903393, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903408,
            2130903476, 2130903477, 2130903478, 2130903479, 2130903484, 2130903485, 2130903486, 2130903487, 2130903752,
            2130903753, 2130903754, 2130903755, 2130903756, 2130903767, 2130903768, 2130903769, 2130903787, 2130903788,
            2130903789, 2130903846, 2130903849, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903911,
            2130903912, 2130903913
    };

    /**
     * Starts with 16842804, the same first id as attrIdsC and attrIdsT.
     */
    public static final int[] attrIdsEe = {
            16842804, 2130903394, 2130903395
    };
}
