/*
 * Turns a grayscale raster into a character plate in which each character stands for one 2x2 pixel
 * block. convert reads the block's four values in the order (2x,2y), (2x+1,2y), (2x,2y+1),
 * (2x+1,2y+1) and passes them to findNearestMaxQuick. That method picks the table row whose first
 * four columns lie closest to those values and returns the row's fifth column as the character.
 * Closeness is measured by the largest single absolute difference, and the same measure drives
 * findNearestMax; findNearestEuklid scores rows by squared distance instead. convert checks the
 * inherited shallStop flag once per row and reports its advance through the inherited progress
 * method.
 */
package de.milelia.image2ascii.algorithm;

import de.milelia.image.ValueRaster;
import de.milelia.jave.CharacterPlate;

public class Image2AsciiAlgorithm4d extends Image2AsciiAlgorithm {

    /**
     * Each row holds four reference values, matched against nw, ne, sw and se in that order,
     * followed by a character code in the last column. All reference values lie between 0 and 255.
     * Rows are kept in nondecreasing order of the first column; inserting a row out of that order
     * can make findNearestMaxQuick return a row that is not the nearest.
     */
    protected static final int[][] TABLE_CONT_4 = { {  0,  81,  77, 116,  69, }, {  4,  19, 102,  98,  87, },
    {  13,  68,  88,  95,  66, }, {  13,  53, 137, 175,  84, },
    {  18,   0,  99,  84,  77, }, {  18,  77, 116,  87,  78, },
    {  32, 145,  94, 135,  98, }, {  32,  72, 105, 127,  75, },
    {  41,  34, 108, 106,  72, }, {  41,  72,  88, 135,  82, },
    {  41,  34, 113, 116,  64, }, {  49, 154, 130, 124, 104, },
    {  49,  34, 108, 190,  70, }, {  53,  81, 146, 156,  56, },
    {  58, 115,  47,  81, 109, }, {  58,  53, 102, 102,  35, },
    {  62, 106, 130, 156,  36, }, {  62, 115, 188, 135,  53, },
    {  67, 188, 154, 182, 116, }, {  67, 111, 108, 142,  68, },
    {  72, 106, 137, 127,  83, }, {  76, 188, 116, 153, 108, },
    {  76, 135,  88,  81,  65, }, {  76, 225, 116, 124,  76, },
    {  81,  68, 168, 142,  57, }, {  84, 124, 157, 190,  43, },
    {  84, 188, 102, 193,  93, }, {  84,  96, 119, 138,  88, },
    {  84, 130, 122, 161,  73, }, {  84,  81,  94, 171,  80, },
    {  90, 188, 122, 161,  49, }, {  90, 145,   0, 135, 112, },
    {  90, 102, 137, 150,  54, }, {  90,  72, 130, 196, 102, },
    {  93, 149, 193, 219,  33, }, {  93,  81, 255, 255,  34, },
    {  93, 139, 108, 142, 107, }, {  93,  92, 133, 171,  89, },
    {  93,  81, 165, 171,  86, }, {  93,  81, 143, 146,  85, },
    {  98, 124, 137, 179,  67, }, { 104, 139, 126,  81,  71, },
    { 104, 201, 116, 153, 105, }, { 107, 106, 154, 156,  48, },
    { 112, 149, 130, 124, 110, }, { 112,  72, 108, 142,  90, },
    { 112, 244, 240, 150,  92, }, { 116, 115, 143, 150,  79, },
    { 116, 179, 196, 190,  37, }, { 121, 201, 140, 190, 125, },
    { 121, 115,  80,  81,  81, }, { 125, 173, 255, 255,  39, },
    { 130, 188, 137, 193, 124, }, { 130, 139, 137, 156,  91, },
    { 130, 235, 137, 230,  41, }, { 133, 158, 116, 211, 114, },
    { 138, 130, 165, 161, 118, }, { 144,  25, 133,  95, 100, },
    { 144, 130, 102,  81, 119, }, { 144,  77, 157,  95,  52, },
    { 147, 130, 193, 113, 106, }, { 147, 106,  88,  52, 103, },
    { 147, 201, 113, 106,  38, }, { 147, 139, 130, 135, 120, },
    { 152, 154, 140, 142, 111, }, { 152, 164, 122, 116, 115, },
    { 152,  96, 119, 179,  50, }, { 152,  92, 140,   0, 113, },
    { 152,  68, 193, 135,  51, }, { 156, 158, 179, 182,  61, },
    { 156,  72, 220, 185,  55, }, { 156, 139,  67, 132, 121, },
    { 156, 130, 146, 150, 122, }, { 156, 164, 146, 182, 123, },
    { 161, 139, 146, 182,  99, }, { 161, 167, 255, 255,  94, },
    { 161, 158,  77, 121, 101, }, { 165, 167, 185, 190,  60, },
    { 165, 158, 140,  98, 117, }, { 165, 167, 185, 190,  62, },
    { 165,  96, 179, 185,  63, }, { 173, 192, 146, 251,  59, },
    { 173, 192, 193, 207,  58, }, { 184, 235, 209, 193, 126, },
    { 187, 164,  91,  92,  97, }, { 205, 139, 196, 156,  40, },
    { 210, 216, 185, 196,  45, }, { 210,  53, 143, 161,  74, },
    { 219, 216, 255, 255,  96, }, { 228, 111, 151, 251,  47, },
    { 255, 255, 193, 207,  46, }, { 255, 255, 165, 167,  95, },
    { 255, 255, 130, 251,  44, }, { 255, 255, 255, 255,  32, } };
    
    
    @Override
    public String getAlgorithmName() {
        return "4 Pixels per Character 2";
    }

    /**
     * Both pixel counts must stay at 2, because convert hard-codes the 2x2 block layout and its
     * divisions by 2.
     */
    @Override
    public int getVerticalPixelsPerChar() {
        return 2;
    }
    
    @Override
    public int getHorizontalPixelsPerChar() {
        return 2;
    }
    
    /**
     * Matching compares graded values against table entries between 0 and 255, so no
     * black-and-white image is asked for.
     */
    @Override
    public boolean requiresBWImage() {
        return false;
    }

    @Override
    public CharacterPlate convert(ValueRaster pixels) {
        // Integer division drops an odd last column or row: a 5x3 raster yields a 2x1 plate, and
        // pixels at x=4 or y=2 are never read. A raster under 2 pixels in either direction gives a
        // plate with zero width or height.
        int width=pixels.getWidth()/2;
        int height=pixels.getHeight()/2;
        CharacterPlate result=new CharacterPlate(width, height);
        for (int y = 0; y < height; y++) {
            // Yielding and checking shallStop before each row lets another thread halt the work; a
            // halted run returns null rather than a partial plate, so callers must handle null.
            Thread.yield();
            if (shallStop) {System.err.println("Thread unterbrochen vor Zeile "+y);
                return null;
            }
            for (int x = 0; x < width; x++) {
                // For the cell x=1, y=0 this reads the pixels (2,0), (3,0), (2,1) and (3,1).
                result.setForce(x,y,findNearestMaxQuick(pixels.getValueAt(2*x,2*y), pixels.getValueAt(2*x+1,2*y),
                        pixels.getValueAt(2*x,2*y+1), pixels.getValueAt(2*x+1,2*y+1)));
            }
            // The multiplication yields a double before the division, so there is no integer
            // truncation; with height 10, finishing row 5 reports 0.3+0.7*5/10 = 0.65, and the
            // last row reports 0.93.
            progress(0.3+0.7*y/height);
        }
        return result;
    }
    
    /**
     * Scans every row and scores it by the largest of the four absolute differences; strict
     * less-than means a tie keeps the earliest row. Example: for the input (10,20,100,100) the row
     * (4,19,102,98) differs by 6, 1, 2 and 2, so it scores 6.
     */
    protected final static char findNearestMax(int nw, int ne, int sw, int se) {
        int minDeviation=0;
        int minIndex=0;
        for (int i = 0; i < TABLE_CONT_4.length; i++) {
            int deviation;
            deviation = TABLE_CONT_4[i][0] -nw;
            deviation=(deviation>0) ? deviation : -deviation;
            int diffNE;
            diffNE = TABLE_CONT_4[i][1] -ne;
            diffNE=(diffNE>0) ? diffNE : -diffNE;
            int diffSW;
            diffSW = TABLE_CONT_4[i][2] -sw;
            diffSW=(diffSW>0) ? diffSW : -diffSW;
            int diffSE;
            diffSE = TABLE_CONT_4[i][3] -se;
            diffSE=(diffSE>0) ? diffSE : -diffSE;
            deviation=(deviation>diffNE) ? deviation : diffNE;
            deviation=(deviation>diffSW) ? deviation : diffSW;
            deviation=(deviation>diffSE) ? deviation : diffSE;
            // i==0 seeds minDeviation from the first row, so no sentinel maximum is needed.
            if ((i==0) || (deviation < minDeviation)) {
                minDeviation = deviation;
                minIndex = i;
            }
        }
        return (char) TABLE_CONT_4[minIndex][4];
    }
    
    
    /**
     * expects the <code>TABLE_CONT_4</code> to be sorted in an increasing manner
     * by the value of it's first column!
     * <br>
     * locates a start row by binary search on the first column, then scans
     * the neighbouring rows in both directions.
     *  */
    protected final static char findNearestMaxQuick(int nw, int ne, int sw, int se) {
        // The step halves, rounding up, on each probe. Example: for nw=100 the probes visit rows
        // 47, 23, 35, 41, 38 and 40, and the search stops at row 41, whose first column is 104.
        int step = (TABLE_CONT_4.length+1)/2;
        int pos = step;
        boolean found = false;
        // The loop ends on an exact first-column match, when the step reaches 1, or when pos
        // leaves the table. The row it lands on is only a start point; the two scans below settle
        // which row is nearest.
        while(step > 1 && !found && pos >= 0 && pos < TABLE_CONT_4.length) {
            step = (step+1)/2;
            if (TABLE_CONT_4[pos][0] < nw) {
                pos += step;
            }
            else if (TABLE_CONT_4[pos][0] > nw) {
                pos -= step;
            }
            else {
                found = true;
            }
        }
        
        // Clamping keeps the start row inside the table even if the search stepped past either
        // end.
        if (pos < 0)
            pos = 0;
        else if (pos >= TABLE_CONT_4.length)
            pos = TABLE_CONT_4.length - 1;
       
        
        // The start row's score seeds min, so the scans only have to beat a real candidate.
        int deviation;
        deviation = TABLE_CONT_4[pos][0] - nw;
        deviation = (deviation > 0) ? deviation : -deviation;
        int diffNE;
        diffNE = TABLE_CONT_4[pos][1] - ne;
        diffNE = (diffNE > 0) ? diffNE : -diffNE;
        deviation = (deviation > diffNE) ? deviation : diffNE;
        int diffSW;
        diffSW = TABLE_CONT_4[pos][2] - sw;
        diffSW = (diffSW > 0) ? diffSW :
                -diffSW;
        deviation = (deviation > diffSW) ? deviation : diffSW;
        int diffSE;
        diffSE = TABLE_CONT_4[pos][3] -se;
        diffSE = (diffSE > 0) ? diffSE : -diffSE;
        deviation = (deviation > diffSE) ? deviation : diffSE;
        int min = deviation;
        int posMin = pos;
        int oldPos = pos;
        int nwBound = nw + deviation;
        // scan upwards from the start row
        for (int j = pos+1; j < TABLE_CONT_4.length; j++) {
            deviation = TABLE_CONT_4[j][0] - nw;
            deviation = (deviation > 0) ? deviation : -deviation;
            // Because the first column only grows upward, later rows are no closer in that column
            // once this bound is exceeded, so the scan stops there. The bound is tightened
            // whenever a better row is found.
            if (deviation > nwBound)
                break;
            
            diffNE = TABLE_CONT_4[j][1] - ne;
            diffNE = (diffNE > 0) ? diffNE : -diffNE;
            deviation = (deviation > diffNE) ? deviation : diffNE;
            diffSW = TABLE_CONT_4[j][2] - sw;
            diffSW = (diffSW > 0) ? diffSW : -diffSW;
            deviation = (deviation > diffSW) ? deviation : diffSW;
            diffSE = TABLE_CONT_4[j][3] -se;
            diffSE = (diffSE > 0) ? diffSE : -diffSE;
            deviation = (deviation > diffSE) ? deviation : diffSE;
            // Strict less-than gives ties to the row found first: the start row, then upward rows
            // before downward ones.
            if (deviation < min) {
                min = deviation;
                posMin = j;
                nwBound = nw + min;
            }
        }
        // scan downwards from the start row
        nwBound = nw - min;
        for (int i = oldPos - 1; i >= 0; i--) {
            deviation = TABLE_CONT_4[i][0] - nw;
            deviation = (deviation > 0) ? deviation : -deviation;
            // Rows below have a first column no larger than this one. Once it drops under nw -
            // min, the first-column difference alone exceeds min, and since a score is a maximum,
            // none of those rows can win. Example: with nw=100 and min=6, the scan stops at the
            // first row whose first column is under 94.
            if (TABLE_CONT_4[i][0] < nwBound)
                break;
            diffNE = TABLE_CONT_4[i][1] - ne;
            diffNE = (diffNE > 0) ? diffNE : -diffNE;
            deviation = (deviation > diffNE) ? deviation : diffNE;
            diffSW = TABLE_CONT_4[i][2] - sw;
            diffSW = (diffSW > 0) ? diffSW : -diffSW;
            deviation = (deviation > diffSW) ? deviation : diffSW;
            diffSE = TABLE_CONT_4[i][3] -se;
            diffSE = (diffSE > 0) ? diffSE : -diffSE;
            deviation = (deviation > diffSE) ? deviation : diffSE;
            if (deviation < min) {
                min = deviation;
                posMin = i;
                nwBound = nw - min; 
            }
        }
        return (char) TABLE_CONT_4[posMin][4];
    }
    
    /**
     * Scores each row by the sum of squared differences without taking a square root, which keeps
     * the same ordering; ties keep the earliest row. For the differences 6, 1, 2 and 2 this gives
     * 45, while the max-difference measure gives 6, so the two measures can pick different rows.
     */
    protected final static char findNearestEuklid(int nw, int ne, int sw, int se) {
        double minDistance=0;
        int minIndex=0;
        for (int i = 0; i < TABLE_CONT_4.length; i++) {
            double distance;
            distance = Math.pow(TABLE_CONT_4[i][0] -nw,2)+
                     Math.pow(TABLE_CONT_4[i][1] -ne,2)+
                     Math.pow(TABLE_CONT_4[i][2] -sw,2)+
                     Math.pow(TABLE_CONT_4[i][3] -se,2);
            if ((i==0) || (distance < minDistance)) {
                minDistance = distance;
                minIndex = i;
            }
        }
        return (char) TABLE_CONT_4[minIndex][4];
    }
}
