/*
 * Shows a list of birthday contacts read from stored brain data. onCreate picks the layout by fold
 * state, sets up the toolbar and an empty adapter. onResume then rebuilds the adapter's list from
 * the record whose businessId comes from the launching intent and whose action is "display". The
 * list starts with an optional entry of kind 1, then has one entry of kind 2 per time group, each
 * followed by entries of kind 3 for that group's persons.
 */
package com.hihonor.assistant.birthday.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.columnsystem.HwColumnSystem;
import com.hihonor.assistant.birthday.model.ContactsEntity;
import com.hihonor.assistant.birthday.model.MoreContactEntity;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.birthday.view.RadiusRelativeLayout;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import java.util.Collections;
import java.util.List;

/**
 * Display MoreContactsActivity
 */
public class MoreContactsActivity extends YoYoAssistantBaseActivity {
    public static final String TAG = "MoreContactsActivity";
    /**
     * Used as the corner radius, in dp, of the card layout in onCreate.
     */
    public static final int LAND_LOGO = 16;
    /**
     * Created in onCreate and refilled in place by setAdapterData, so onCreate must run before any
     * onResume.
     */
    public MoreContactAdapter contactAdapter;

    /**
     * Initialize MoreContactsActivity
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unfolded inner screen gets its own layout, and the same check later narrows the list
        // width.
        if (isFoldInsider()) {
            setContentView(R.layout.activity_inner_more_contacts);
        } else {
            setContentView(R.layout.activity_more_contacts);
        }
        RadiusRelativeLayout parentLayout = findViewById(R.id.yoyo_card_layout);
        // The null check lets a layout without this view still load.
        if (parentLayout != null) {
            parentLayout.setRadiusDp(LAND_LOGO);
        }
        HwToolbar toolbar = findViewById(R.id.yoyo_contact_toolbar);
        toolbar.setTitle(getString(R.string.more_contacts));
        ActivityUtil.setupHwToolbar(this, getTitleId(), toolbar, isNeedToolbarPadding());

        HwSubHeader contactRecycle = findViewById(R.id.yoyo_card_list);
        contactAdapter = new MoreContactAdapter();
        contactRecycle.setLayoutManager(new LinearLayoutManager(this));
        contactRecycle.setAdapter(contactAdapter);

        // On the inner screen outside multi-window mode, the list is limited to the width of 6
        // columns of the column system.
        if (isFoldInsider() && !isInMultiWindowMode()) {
            HwColumnSystem columnSystem = new HwColumnSystem(this);
            float columnWidth = columnSystem.getColumnWidth(6);
            ViewGroup.LayoutParams layoutParams = contactRecycle.getLayoutParams();
            layoutParams.width = (int) columnWidth;
            contactRecycle.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the list show the latest stored data after returning to
        // this screen.
        setAdapterData();
    }

    /**
     * True only on a foldable device whose display mode is 1 and that is not a flip device.
     */
    public final boolean isFoldInsider() {
        // inner (unfolded) screen of a foldable that is not a flip device
        if ((!HwFoldScreenManagerEx.isFoldable())
                || (HwFoldScreenManagerEx.getDisplayMode() != 1)
                || CommonLibTools.isHonorFlipDevice()) {
            return false;
        }
        return true;
    }

    public final void setAdapterData() {
        List<MoreContactEntity> adapterData = contactAdapter.getDataList();
        // The adapter's own list is cleared and refilled, so the adapter needs no new list.
        adapterData.clear();
        // In landscape the kind 1 entry is left out, except on the inner screen.
        if (!IaUtils.isLandscape() || isFoldInsider()) {
            adapterData.add(new MoreContactEntity(1));
        }

        String businessId = getIntent().getStringExtra("businessId");
        String condition = "businessId=? AND action=?";
        String actionDisplay = "display";
        Object[] selectionArgs = new Object[]{businessId, actionDisplay};
        // Only the first matching record is read; a null or empty result leaves only the optional
        // kind 1 entry.
        List<BrainDataEntity> queryBrainDatas = BrainDataDBManager.getInstance().
                queryBrainData(condition, selectionArgs);
        List<ContactsEntity.ContactList> contactLists = Collections.emptyList();
        if (queryBrainDatas != null && queryBrainDatas.size() > 0) {
            contactLists = BirthdayUtils.parseRealDateList(queryBrainDatas.get(0).getData());
        }

        for (ContactsEntity.ContactList contactlist : contactLists) {
            MoreContactEntity adapterTitle = new MoreContactEntity(2);
            adapterTitle.setTime(contactlist.getTime());
            adapterData.add(adapterTitle);
            for (int i = 0; i < contactlist.getPersons().size(); i++) {
                ContactsEntity.ContactList.Persons person = contactlist.getPersons().get(i);
                // Persons with this id get no entry.
                if ("HonorVip".equals(person.getPersonId())) {
                    continue;
                }
                MoreContactEntity adapterPerson = new MoreContactEntity(3);
                adapterPerson.setPersonName(person.getName());
                adapterPerson.setUri(person.getUri());
                adapterPerson.setTime(contactlist.getTime());
                // The divider is set by index in the full person list: with 3 persons, i = 0 and 1
                // show it and i = 2 does not.
                adapterPerson.setShowDivider(i != contactlist.getPersons().size() - 1);
                // The image string is Base64 text and is decoded into the avatar bytes.
                adapterPerson.setAvatar(Base64.decode(person.getImage(), Base64.DEFAULT));
                adapterPerson.setBdayType(person.getBdayType());

                adapterData.add(adapterPerson);
            }
        }

        LogUtil.info(TAG, "setAdapterData: adapterData size " + adapterData.size());
        contactAdapter.notifyDataSetChanged();
    }
}
