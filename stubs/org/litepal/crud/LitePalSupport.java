/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud), which no registry here serves: save()
 * inserts a new object, sets its row id (and its own id field) and updates it on later saves.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
            if (baseObjId > 0) {
                return LitePal.database(getClass()).update(LitePal.table(getClass()), values, "id=?",
                        new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values);
            if (rowId == -1) return false;
            setRowId(rowId);
            return true;
        } catch (IllegalAccessException e) {
            // Real LitePal's save() returns false on any failure; this stub throws here instead.
            throw new IllegalStateException(e);
        }
    }

    /** Called by LitePal when it reads a row. */
    public void setRowId(long rowId) throws IllegalAccessException {
        baseObjId = rowId;
        try {
            Field id = getClass().getDeclaredField("id");
            id.setAccessible(true);
            id.set(this, rowId);
        } catch (NoSuchFieldException ignored) {
            // An entity without an id field keeps the row id here only.
        }
    }
}
