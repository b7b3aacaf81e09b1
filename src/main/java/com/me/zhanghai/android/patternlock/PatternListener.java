/*
 * Callback interface reporting pattern start, cell addition, detection and clearing; addition and
 * detection pass the cell list.
 */
package com.me.zhanghai.android.patternlock;

import java.util.List;

public interface PatternListener {
    void onPatternCellAdded(List<PatternCell> pattern);
    void onPatternCleared();
    void onPatternDetected(List<PatternCell> pattern);
    void onPatternStart();
}
