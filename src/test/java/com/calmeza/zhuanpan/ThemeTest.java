/*
 * Tests the theme list and the editor against the LitePal database. `setType` and `options` are
 * shared with ModesTest. Writes go straight to the database and are followed by a posted
 * RefshEvent, which the main screen needs to reload its list. The editor test chains create, open
 * and edit on one theme, so each step depends on the one before.
 */
package com.calmeza.zhuanpan;

import static com.calmeza.zhuanpan.StartTest.SEEDED;
import static com.calmeza.zhuanpan.StartTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calmeza.zhuanpan.activty.ChoujiangActivity;
import com.calmeza.zhuanpan.activty.EditZhutiActivity;
import com.calmeza.zhuanpan.activty.YaoyiyaoActivity;
import com.calmeza.zhuanpan.activty.ZhuanpanActivity;
import com.calmeza.zhuanpan.entity.RefshEvent;
import com.calmeza.zhuanpan.entity.ZhutiContent;
import com.calmeza.zhuanpan.entity.ZhutiEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeTest extends AppTestBase {

    /** Gives a seeded theme another mode, as the editor would. */
    static ZhutiEntity setType(String title, int type) {
        // `get(0)` throws if no theme has this title. The title is expected to be unique.
        ZhutiEntity zhuti = LitePal.where("title=?", title).find(ZhutiEntity.class).get(0);
        zhuti.setType(type);
        zhuti.save();
        // Without the event the list keeps the rows and types it loaded before.
        EventBus.getDefault().post(new RefshEvent());
        return zhuti;
    }

    static List<String> options(ZhutiEntity zhuti) {
        List<String> options = new ArrayList<>();
        // Options link to a theme through its sysId, not its row id. The value is passed as text
        // because condition arguments are strings.
        for (ZhutiContent content : LitePal.where("ztSysId=?", String.valueOf(zhuti.getSysId())).find(ZhutiContent.class)) {
            options.add(content.getContent());
        }
        return options;
    }

    @Test
    public void listOpensEachThemeInItsModeAndReloadsOnTheEvent() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.lvZhuti);
        ZhutiEntity lottery = setType("大冒险", 1);
        setType("真心话", 2);
        ZhutiEntity added = new ZhutiEntity();
        added.setTitle("周末");
        added.save();
        EventBus.getDefault().post(new RefshEvent());
        // The four seeded themes plus "周末" make 5 rows.
        assertEquals(5, titles(list).size());

        // Row 0 has an untouched type and opens the wheel. Row 2 is type 1 and opens the lottery,
        // and row 3 is type 2 and opens shake.
        shadowOf(list).performItemClick(0);
        assertStarted(ZhuanpanActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(ChoujiangActivity.class, intent);
        assertEquals(lottery.getId(), intent.getLongExtra("id", 0));
        shadowOf(list).performItemClick(3);
        assertStarted(YaoyiyaoActivity.class, shadowOf(main).getNextStartedActivity());
        // The long-click listener is called directly with a null view and position 2, the "大冒险"
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        intent = shadowOf(main).getNextStartedActivity();
        assertStarted(EditZhutiActivity.class, intent);
        assertTrue(intent.getBooleanExtra("isEdit", false));
        assertEquals(lottery.getId(), intent.getLongExtra("id", 0));
    }

    @Test
    public void editorRejectsMistakesThenCreatesAndEditsATheme() {
        MainActivity main = startMain();
        main.findViewById(R.id.btnAdd).performClick();
        EditZhutiActivity editor = follow(main);
        // Each row holds a title, the options text and the expected message. The cases are an
        // empty title, only blank lines, and a single option.
        for (String[] mistake : new String[][]{{"", "看电影\n爬山", "请输入主题名称"},
                {"周末", " \n ", "请输入主题内容选项"}, {"周末", "看电影", "主题内容选项不能少于2个"}}) {
            save(editor, mistake[0], mistake[1]);
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains(mistake[2]));
            assertFalse(editor.isFinishing());
        }
        // No rejected save may add a theme, so the seeded four remain.
        assertEquals(4, LitePal.findAll(ZhutiEntity.class).size());

        // This choice makes the theme type 1, shown by the lottery opening and the stored type
        // read back below.
        editor.findViewById(R.id.rb_main2).performClick();
        save(editor, "周末", "看电影\n爬山\n睡觉");
        assertTrue(editor.isFinishing());
        ListView list = main.findViewById(R.id.lvZhuti);
        assertEquals("周末", titles(list).get(4));
        shadowOf(list).performItemClick(4);
        ChoujiangActivity lottery = follow(main);
        assertEquals("周末", text(lottery, R.id.tvZhuti));
        ZhutiEntity weekend = LitePal.where("title=?", "周末").find(ZhutiEntity.class).get(0);
        assertEquals(Arrays.asList("看电影", "爬山", "睡觉"), options(weekend));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        editor = follow(main);
        // The editor lists each option followed by a newline, including the last.
        assertEquals("看电影\n爬山\n睡觉\n", text(editor, R.id.etContent));
        save(editor, "周末", "看电影\n爬山");
        assertEquals(Arrays.asList("看电影", "爬山"), options(weekend));
        assertEquals(1, LitePal.where("title=?", "周末").find(ZhutiEntity.class).get(0).getType());
        // The theme count stays at 5, so editing replaced the options in place instead of adding a
        // theme.
        assertEquals(5, LitePal.findAll(ZhutiEntity.class).size());
    }

    private static void save(EditZhutiActivity editor, String title, String options) {
        ((EditText) editor.findViewById(R.id.etZhuti)).setText(title);
        ((EditText) editor.findViewById(R.id.etContent)).setText(options);
        editor.findViewById(R.id.btnSave).performClick();
        // The idle lets the save's dialog or finish take effect before the caller checks.
        idle();
    }
}
