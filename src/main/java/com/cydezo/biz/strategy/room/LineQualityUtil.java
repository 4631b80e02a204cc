package com.cydezo.biz.strategy.room;

import com.cydezo.lib.util.PreferenceHelper;
import com.dalnolia.live.tv.model.Line;
import com.dalnolia.live.tv.model.RoomLines;

/**
 * Picks the playback quality of a room's line group and remembers the viewer's choice.
 * <p>
 * The quality the viewer last picked is kept across rooms and launches; the row and column of the
 * picked button in the line dialog are kept only while a room is open (-1 when nothing is picked).
 */
public class LineQualityUtil {
    private static final String KEY_SAVE_QUALITY = "SAVE_QUALITY";
    private static final int NO_QUALITY = -1;

    private static int saveQualityRow = -1;
    private static int saveQualityColumn = -1;

    /**
     * The viewer's saved quality when the group has a line of it, otherwise the group's default
     * mobile quality (main_mobile). A null group gives -1.
     */
    public static int chooseQuality(RoomLines roomLines) {
        if (roomLines == null) {
            return NO_QUALITY;
        }
        int saved = getSaveQuality();
        if (saved != NO_QUALITY && roomLines.lines != null) {
            for (Line line : roomLines.lines) {
                if (line != null && line.quality == saved) {
                    return saved;
                }
            }
        }
        return roomLines.main_mobile;
    }

    public static int getSaveQuality() {
        return PreferenceHelper.getInstance().getInt(KEY_SAVE_QUALITY, NO_QUALITY);
    }

    public static void setNewSaveQuality(int quality) {
        PreferenceHelper.getInstance().putInt(KEY_SAVE_QUALITY, quality);
    }

    public static int getSaveQualityRow() {
        return saveQualityRow;
    }

    public static void setSaveQualityRow(int row) {
        saveQualityRow = row;
    }

    public static int getSaveQualityColumn() {
        return saveQualityColumn;
    }

    public static void setSaveQualityColumn(int column) {
        saveQualityColumn = column;
    }
}
