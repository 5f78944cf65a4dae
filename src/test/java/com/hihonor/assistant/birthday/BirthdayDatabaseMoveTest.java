package com.hihonor.assistant.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.room.Room;

import com.hihonor.assistant.database.AssistantDatabase;
import com.hihonor.assistant.database.DBUtils;
import com.hihonor.assistant.database.entity.BirthdayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * After an upgrade the database moves from the old plain file to the encrypted one, and the birthday
 * contacts that the user edited move with it before the old file is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayDatabaseMoveTest {
    @Test
    public void editedBirthdaysMoveToTheEncryptedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        AssistantDatabase old = Room.databaseBuilder(context, AssistantDatabase.class, "AssistantDatabase.db")
                .allowMainThreadQueries().build();
        BirthdayDataEntity contact = new BirthdayDataEntity();
        contact.setRawId("17");
        contact.setEditName("Li Lei");
        old.getBirthdayDataDao().insertBirthdayDataEntity(contact);
        old.close();

        List<BirthdayDataEntity> moved = DBUtils.getInstance(context).getBirthdayDataDao()
                .queryAllBirthdayDataEntity();
        assertFalse(context.getDatabasePath("AssistantDatabase.db").exists());
        assertEquals(1, moved.size());
        assertEquals("Li Lei", moved.get(0).getEditName());
    }
}
