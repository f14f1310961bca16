/*
 * Info item whose progress is the percentage of memory in use, read fresh from MemoryUtils on
 * every call; refresh opens another app with the "memory" argument.
 */
package app.infocenter;

import android.content.Context;

/**
 * 内存信息项
 * <p/>
 */
public final class MemoryInfoItem extends InfoItem {

    public MemoryInfoItem(Context context) {
        super(context);
    }

    @Override
    public final void refresh() {
        AppLauncher.open(super.context,
                "com.booster.fastcleaner",
                "memory");
    }

    @Override
    public final int getProgress() {
        int progress = 0;

        /* 计算当前值 */
        do {
            // Index 0 holds available memory and index 1 the total; a total of 0 yields 0 rather
            // than dividing by zero.
            final int[] value = MemoryUtils.getMemoryInfo();
            final int availableMemory = value[0];
            final int totalMemory = value[1];

            if (totalMemory == 0) {
                break;
            }

            final int usedMemory = (totalMemory - availableMemory);
            // The percent is truncated integer division: 1024 available of 4096 gives 3072 used
            // and 3072*100/4096 = 75. The product overflows int once used memory exceeds 21474836
            // units.
            progress = (usedMemory * 100 / totalMemory);

            if (DebugLog.ENABLED) {
                DebugLog.d("InfoArea",
                        "UsedMemory:" + (usedMemory / 1024f) +
                                " TotalMemory:" + (totalMemory / 1024f) +
                                " Percent:" + progress);
            }
        } while (false);

        return progress;
    }

    @Override
    public final String getTitle() {
        return StringTable.get(10);
    }

    @Override
    public final String getKey() {
        return "lsiam";
    }

}
