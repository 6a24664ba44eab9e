// Stand-in for the bokecc hot-patch library (not served here): progress of a patch load.
package com.bokecc.ccrobust;

import com.bokecc.robust.Patch;

import java.util.List;

public interface CCRobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable error, String where);
}
