/*
 * Builds the birthday reminder card in two styles, "normal" and "normal_2x2", as RemoteViews
 * filled from the brain-data JSON that BirthdayUtils parses into dated contact groups. It also
 * supplies the card's host extras (booth, size hints, exposure conditions) and registers click
 * intents for the contact slots, the more entry, the benefit buttons and the name views. Each
 * click intent carries its viewId, which handleClickEvent reads back to choose a deep-link jump, a
 * contacts screen or the more list, and then reports the click. Views read and write the inherited
 * businessId, and constructNormalRvs also stores the views it builds in the inherited remoteViews
 * field.
 */
package com.hihonor.assistant.birthday.business.appwidget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.birthday.model.ContactsEntity.ContactList;
import com.hihonor.assistant.birthday.model.ContactsEntity.ContactList.Persons;
import com.hihonor.assistant.birthday.report.BirthdayEventReporter;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 生日提醒卡片
 */
public class BirthdayAppWidget extends AssistantAppWidget {
  public static final String TAG = "BirthdayAppWidget";

  /**
   * View method name that RemoteViews.setFloat invokes by name on the more area (rl_more) to dim
   * it.
   */
  public static final String METHOD_NAME_SET_ALPHA = "setAlpha";

  /**
   * Slot layouts indexed by contactNameIndex, used in the normal style only when the first date
   * has three or more persons; three entries match the at most three rows that style adds.
   */
  public static final int[] CARD_CONTACT_ITEM_SMALL_LAYOUTS = {
      R.layout.item_birthday_app_widget_contact_small_1,
      R.layout.item_birthday_app_widget_contact_small_2,
      R.layout.item_birthday_app_widget_contact_small_3
  };

  /**
   * Slot layouts used in the normal style for a first date with one or two persons and for the
   * single row taken from the second date.
   */
  public static final int[] CARD_CONTACT_ITEM_BIG_LAYOUTS = {
      R.layout.item_birthday_app_widget_contact_big_1,
      R.layout.item_birthday_app_widget_contact_big_2,
      R.layout.item_birthday_app_widget_contact_big_3
  };

  /**
   * The 2x2 style adds at most two contact rows (two from the first date, or one from each of the
   * first two dates), so two entries cover slot indexes 0 and 1.
   */
  public static final int[] CARD_CONTACT_ITEM_LAYOUTS_2X2 = {
      R.layout.item_birthday_app_widget_contact_2x2_1,
      R.layout.item_birthday_app_widget_contact_2x2_2,
  };

  public static final int[] CARD_CONTACT_WITH_HONOR_VIP_ITEM_LAYOUTS_2X2 = {
      R.layout.item_birthday_app_widget_contact_with_honor_vip_2x2_1,
      R.layout.item_birthday_app_widget_contact_with_honor_vip_2x2_2,
  };

  /**
   * Container id of each contact slot; slot i is matched to element i of
   * BirthdayUtils.getCardContacts when tapped, and setClickEvent registers a click intent for each
   * of these ids.
   */
  public static final int[] CARD_CONTACT_ITEM_IDS = {
      R.id.ll_contact_big_small_1, R.id.ll_contact_big_small_2, R.id.ll_contact_big_small_3
  };
  /**
   * Name text sizes in dip: 12 when the longest contact name is at least
   * MAX_TEXT_SIZE_CONTACT_SHOW_LENGTH (13) characters, 16 otherwise.
   */
  public static final int TEXT_SIZE_CARD_CONTACT_SMALL = 12;
  public static final int TEXT_SIZE_CARD_CONTACT_BIG = 16;
  public static final int MAX_TEXT_SIZE_CONTACT_SHOW_LENGTH = 13;
  /**
   * Slot heights in dip: 28 for the small layouts (first date with three or more persons), 32 for
   * the big ones.
   */
  public static final int HEIGHT_CARD_CONTACT_SMALL = 28;
  public static final int HEIGHT_CARD_CONTACT_BIG = 32;

  /**
   * Top margins in dip: 10 above every date header after the first, 6 above an ordinary contact
   * row.
   */
  public static final int MARGIN_TOP_CARD_ITEM_DATE = 10;
  public static final int MARGIN_TOP_CARD_ITEM_CONTACT = 6;

  /**
   * Maximum rows taken from the first date in the normal style; the second date always contributes
   * at most one.
   */
  public static final int CARD_FIRST_DAY_DISPLAY_PERSON_SIZE = 3;

  /**
   * Maximum rows taken from the first date in the 2x2 style.
   */
  public static final int CARD_FIRST_DAY_DISPLAY_PERSON_SIZE_2X2 = 2;
  /**
   * Key and type value of the cardIcon JSON that getExtras puts into the extras.
   */
  public static final String CARD_ICON = "cardIcon";
  public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";
  /**
   * Top margins in dip for second and later rows on a date that includes the HonorVip entry: 8
   * normally, 4 in the normal style when that date has more than two persons and no date header
   * has been added yet.
   */
  public static final int VIP_MARGIN_TOP_CARD_ITEM_CONTACT = 8;
  public static final int VIP_NO_DATE_MARGIN_TOP_CARD_ITEM_CONTACT = 4;

  public BirthdayAppWidget(String appWidgetId, String packageName) {
    super(appWidgetId, packageName);
  }

  @Override
  public String getTitle() {
    // Same string that getDescriptors uses as the capsule's main content.
    return ContextUtils.getContext().getString(R.string.intelligence_service_capsule_message_1);
  }

  @RequiresApi(api = Build.VERSION_CODES.S)
  @Override
  public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject brainData,
      JsonObject assistantData) {
    LogUtil.info(TAG, "constructRemoteViewsList");
    // The order of this array fixes the order of the returned descriptors.
    return getDescriptors(brainData, new String[] {"normal", "normal_2x2"});
  }

  @RequiresApi(api = Build.VERSION_CODES.S)
  public final ArrayList<RemoteViewsDescriptor> getDescriptors(JsonObject brainData,
      String[] styleList) {
    // Styles other than the two known names add nothing, and a style whose builder returns null
    // (no context or no dates) is skipped, so the list can be empty.
    ArrayList<RemoteViewsDescriptor> descriptors = new ArrayList<>();
    for (String style : styleList) {
      RemoteViews rvs = null;
      switch (style) {
        case "normal":
          rvs = constructNormalRvs(brainData);
          break;
        case "normal_2x2":
          rvs = constructNormal2x2Rvs(brainData);
          break;
        default:
          break;
      }
      if (rvs != null) {
        // When dynamic interaction is supported, each built view set also carries capsule data
        // with the birthday icon and the title string.
        if (YoYoInteractionUtils.isSupportDynamic()) {
          CapsuleData capsuleData = new CapsuleData();
          capsuleData.setIcon("birthday_capsule_icon", "birthday_capsule_icon");
          capsuleData.setMainContent(
              new String[] {ContextUtils.getContext().getString(R.string.intelligence_service_capsule_message_1)});
          RemoteViewsEx.setHnExtraData(rvs, capsuleData);
        }
        descriptors.add(new RemoteViewsDescriptor(rvs, style));
      }
    }
    return descriptors;
  }

  @Nullable
  @RequiresApi(api = Build.VERSION_CODES.S)
  public final RemoteViews constructNormal2x2Rvs(JsonObject brainData) {
    LogUtil.info(TAG, "constructNormal2x2Rvs");
    // Parsed before the context check; an empty list ends the build with null.
    List<ContactList> realDateList = BirthdayUtils.parseRealDateList(brainData);
    Context context = ContextUtils.getContext();
    if (context == null) {
      LogUtil.error(TAG, "constructNormal2x2Rvs: context is empty");
      return null;
    }
    if (realDateList.isEmpty()) {
      LogUtil.error(TAG, "constructNormal2x2Rvs: realDateList is empty");
      return null;
    }
    int contactNameIndex = 0;
    List<Persons> cardContacts = BirthdayUtils.getAllContacts(brainData);
    boolean isIncludeHonorVip = BirthdayUtils.isIncludeHonorVip(realDateList);
    RemoteViews rvs;
    // When all contacts are the HonorVip entry, a fixed layout is used with one header showing the
    // first date's day and date text plus the VIP name; no contact slots are added and no
    // more-entry report is sent.
    if (BirthdayUtils.isOnlyHonorVip(cardContacts)) {
      rvs = new RemoteViews(context.getPackageName(),
          R.layout.item_birthday_app_widget_only_honor_vip_2x2);
      RemoteViews dateRvs = new RemoteViews(context.getPackageName(),
          R.layout.item_birthday_app_widget_contact_with_honor_vip_header_2x2);
      long contactBirth = realDateList.get(0).getTime();
      dateRvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
      dateRvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
      dateRvs.setTextViewText(R.id.tv_name_honor_vip,
          context.getResources().getString(R.string.honor_vip_name));
      rvs.addView(R.id.ll_card_contact, dateRvs);
      return rvs;
    }
    // Root layout: the VIP variant when any date includes HonorVip, the large-text variant for
    // exactly one contact without HonorVip, the default layout otherwise.
    int layoutId = R.layout.item_birthday_app_widget_contact_2x2;
    if (isIncludeHonorVip) {
      layoutId = R.layout.item_birthday_app_widget_with_honor_vip_2x2;
    } else {
      if (cardContacts.size() == 1) {
        layoutId = R.layout.item_birthday_app_widget_contact_large_text_2x2;
      }
    }
    rvs = new RemoteViews(context.getPackageName(), layoutId);
    // Counts the date headers added, one per date without HonorVip; it later decides the dimming
    // of the more area in the VIP layout.
    int realDatePosition = 0;
    // header of the first date, carries the arrow when there is no honor vip
    RemoteViews dateRvs = null;
    for (int dateIndex = 0; dateIndex < realDateList.size(); ++dateIndex) {
      ContactList contactList = realDateList.get(dateIndex);
      long contactBirth = contactList.getTime();
      // Dates that include HonorVip get no header row; in the VIP layout the root's own date
      // fields are filled from the first date after the loop.
      if (!BirthdayUtils.isDateIncludeHonorVip(contactList)) {
        boolean isToday = BirthdayUtils.isToday(contactBirth);
        // Header choice: the normal-header variant whenever the card includes HonorVip, otherwise
        // the today or not-today header depending on BirthdayUtils.isToday.
        int headerLayout = R.layout.item_birthday_app_widget_contact_header_not_today;
        if (isIncludeHonorVip) {
          headerLayout = R.layout.item_birthday_app_widget_contact_with_normal_header_2x2;
        } else if (isToday) {
          headerLayout = R.layout.item_birthday_app_widget_contact_header_today;
        }
        RemoteViews headerRvs = new RemoteViews(context.getPackageName(), headerLayout);
        headerRvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
        headerRvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
        // In the non-VIP layout the first header sits flush (0 dip) and each later header gets 10
        // dip above it.
        if (!isIncludeHonorVip) {
          headerRvs.setViewLayoutMargin(
              R.id.ll_card_contact_date_item,
              TypedValue.COMPLEX_UNIT_DIP,
              dateIndex == 0 ? 0 : MARGIN_TOP_CARD_ITEM_DATE,
              TypedValue.COMPLEX_UNIT_DIP);
        }
        // Keeps the first date's header so its arrow can be set after the loop; if the first date
        // got no header, dateRvs stays null and the arrow step is skipped.
        if (dateIndex == 0) {
          dateRvs = headerRvs;
        }
        realDatePosition++;
        rvs.addView(R.id.ll_card_contact, headerRvs);
      }
      List<Persons> persons = contactList.getPersons();
      for (int personIndex = 0; personIndex < persons.size(); ++personIndex) {
        // Caps rows per date: at most two from the first date and one from the second. Example: a
        // first date with three persons shows two and then stops.
        if ((dateIndex == 0 && personIndex == CARD_FIRST_DAY_DISPLAY_PERSON_SIZE_2X2) || (
            dateIndex == 1 && personIndex == 1)) {
          break;
        }
        Persons person = persons.get(personIndex);
        // A null person is skipped without using a slot, so contactNameIndex counts only rows
        // actually added.
        if (person == null) {
          LogUtil.info(TAG, "constructNormal2x2Rvs person is null");
          continue;
        }
        // contactNameIndex stays within 0..1 because of the caps above and the break after the
        // person loop, which keeps both two-entry arrays in range.
        RemoteViews contactRvs = new RemoteViews(context.getPackageName(),
            isIncludeHonorVip ? CARD_CONTACT_WITH_HONOR_VIP_ITEM_LAYOUTS_2X2[contactNameIndex]
                : CARD_CONTACT_ITEM_LAYOUTS_2X2[contactNameIndex]);
        String contactName;
        // The HonorVip entry shows the short VIP name in its own template; any other person shows
        // their name in the name template.
        if ("HonorVip".equals(person.getPersonId())) {
          contactName = String.format(Locale.getDefault(),
              context.getResources().getString(R.string.contact_birthday_honorvip),
              context.getResources().getString(R.string.honor_vip_short_name));
        } else {
          contactName = String.format(Locale.getDefault(),
              context.getResources().getString(R.string.name_special_identifier),
              person.getName());
        }
        contactRvs.setTextViewText(R.id.tv_name_honor_vip, contactName);
        contactRvs.setTextViewText(R.id.tv_bd_type, context.getString((R.string.birthday_cared)));
        // Second and later rows on a HonorVip date get 8 dip above them; all other rows get 6 dip.
        if (personIndex > 0 && BirthdayUtils.isDateIncludeHonorVip(contactList)) {
          contactRvs.setViewLayoutMargin(
              CARD_CONTACT_ITEM_IDS[contactNameIndex],
              TypedValue.COMPLEX_UNIT_DIP,
              VIP_MARGIN_TOP_CARD_ITEM_CONTACT,
              TypedValue.COMPLEX_UNIT_DIP);
        } else {
          contactRvs.setViewLayoutMargin(
              CARD_CONTACT_ITEM_IDS[contactNameIndex],
              TypedValue.COMPLEX_UNIT_DIP,
              MARGIN_TOP_CARD_ITEM_CONTACT,
              TypedValue.COMPLEX_UNIT_DIP);
        }
        // The "cared" label is shown only when bdayType is 1 and removed from layout otherwise.
        contactRvs.setViewVisibility(R.id.tv_bd_type,
            (person.getBdayType() == 1) ? View.VISIBLE : View.GONE);
        rvs.addView(R.id.ll_card_contact, contactRvs);
        contactNameIndex++;
      }
      // Stops after the first date when it had more than one person, and always after the second
      // date. Example: first date one person, second date three, gives two rows.
      if ((dateIndex == 0 && persons.size() > 1) || dateIndex == 1) {
        break;
      }
    }
    // The more entry is shown when fewer rows were added than getAllContacts returns. Example:
    // three contacts on one date add two rows, and 2 < 3 shows it.
    boolean showMoreEntry = contactNameIndex < cardContacts.size();
    if (isIncludeHonorVip) {
      long contactBirth = realDateList.get(0).getTime();
      // In the VIP layout the root's date fields always show the first date, and the arrow is made
      // INVISIBLE rather than GONE so its space is kept.
      rvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
      rvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
      rvs.setViewVisibility(R.id.iv_arrow, showMoreEntry ? View.VISIBLE : View.INVISIBLE);
      // The more area is dimmed to 0.38 alpha when a date header was added or when more than two
      // rows were added; otherwise it stays at full alpha.
      rvs.setFloat(R.id.rl_more, METHOD_NAME_SET_ALPHA,
          ((realDatePosition > 0 || contactNameIndex > CARD_FIRST_DAY_DISPLAY_PERSON_SIZE_2X2) ? 0.38f
              : 1.0f));
      rvs.setImageViewResource(R.id.iv_arrow,
          (IaUtils.isTextBold() ? R.drawable.ic_arrow_right_bold_24dp
              : R.drawable.ic_arrow_right_24dp));
    } else {
      // Without HonorVip the arrow belongs to the first date's header and is removed from layout
      // (GONE) when no more entry applies.
      if (dateRvs != null) {
        dateRvs.setViewVisibility(R.id.iv_arrow, showMoreEntry ? View.VISIBLE : View.GONE);
        dateRvs.setImageViewResource(R.id.iv_arrow,
            (IaUtils.isTextBold() ? R.drawable.ic_arrow_right_bold_24dp
                : R.drawable.ic_arrow_right_24dp));
      }
      // Dimmed to 0.2 alpha once two rows were added; with zero or one row it stays at 1.0.
      rvs.setFloat(R.id.rl_more, METHOD_NAME_SET_ALPHA,
          (contactNameIndex > 1 ? 0.2f : 1.0f));
    }
    if (showMoreEntry) {
      // 该卡片包含more按钮
      BirthdayEventReporter.reportHaShowMore(businessId);
    }
    return rvs;
  }

  @Nullable
  @RequiresApi(api = Build.VERSION_CODES.S)
  public final RemoteViews constructNormalRvs(JsonObject brainData) {
    LogUtil.info(TAG, "constructNormalRvs");
    // Returns null when there is no context or when no dated contact groups were parsed.
    List<ContactList> realDateList = BirthdayUtils.parseRealDateList(brainData);
    Context context = ContextUtils.getContext();
    if (context == null || realDateList.isEmpty()) {
      LogUtil.error(TAG, "constructNormalRvs: context or realDateList is empty");
      return null;
    }
    List<Persons> cardContacts = BirthdayUtils.getAllContacts(brainData);
    // The all-HonorVip case uses the VIP content layout with one header for the first date and
    // always shows the more text; no contact rows are added.
    if (BirthdayUtils.isOnlyHonorVip(cardContacts)) {
      RemoteViews rvs = new RemoteViews(context.getPackageName(),
          R.layout.item_birthday_app_widget_with_honor_vip_content);
      RemoteViews dateRvs = new RemoteViews(context.getPackageName(),
          R.layout.item_birthday_app_widget_contact_with_honor_vip_header);
      long contactBirth = realDateList.get(0).getTime();
      dateRvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
      dateRvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
      rvs.addView(R.id.ll_card_contact, dateRvs);
      rvs.setViewVisibility(R.id.tv_more_text, View.VISIBLE);
      return rvs;
    }
    boolean isIncludeHonorVip = BirthdayUtils.isIncludeHonorVip(realDateList);
    RemoteViews rvs;
    if (isIncludeHonorVip) {
      rvs = new RemoteViews(context.getPackageName(), R.layout.item_with_honor_vip_app_widget);
    } else {
      rvs = new RemoteViews(context.getPackageName(), R.layout.item_birthday_app_widget);
    }
    // the widget keeps the views being built in its shared field
    remoteViews = rvs;
    // Bold text settings select the bold arrow drawable; the same choice is made in the 2x2 style.
    int arrowId = IaUtils.isTextBold() ? R.drawable.ic_arrow_right_bold_24dp
        : R.drawable.ic_arrow_right_24dp;
    rvs.setImageViewResource(R.id.iv_arrow, arrowId);
    // Example: a longest name of 13 characters gives 12 dip text for every row; 12 characters
    // gives 16 dip.
    int contactTextSize = (BirthdayUtils.getMaxContactLength(cardContacts)
        >= MAX_TEXT_SIZE_CONTACT_SHOW_LENGTH) ? TEXT_SIZE_CARD_CONTACT_SMALL
        : TEXT_SIZE_CARD_CONTACT_BIG;
    int contactNameIndex = 0;
    // Counts the date headers added; it later picks the 4 dip versus 8 dip margin for HonorVip
    // rows.
    int dateIndex = 0;
    for (int realDateIndex = 0; realDateIndex < realDateList.size(); ++realDateIndex) {
      ContactList contactList = realDateList.get(realDateIndex);
      long contactBirth = contactList.getTime();
      // Each date without HonorVip gets a today or not-today header, with 0 dip above the first
      // date's header and 10 dip above later ones.
      if (!BirthdayUtils.isDateIncludeHonorVip(contactList)) {
        boolean isToday = BirthdayUtils.isToday(contactBirth);
        int headerLayout = isToday ? R.layout.item_birthday_app_widget_contact_header_today
            : R.layout.item_birthday_app_widget_contact_header_not_today;
        RemoteViews dateRvs = new RemoteViews(context.getPackageName(), headerLayout);
        dateRvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
        dateRvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
        dateRvs.setViewLayoutMargin(
            R.id.ll_card_contact_date_item,
            TypedValue.COMPLEX_UNIT_DIP,
            realDateIndex == 0 ? 0 : MARGIN_TOP_CARD_ITEM_DATE,
            TypedValue.COMPLEX_UNIT_DIP);
        rvs.addView(R.id.ll_card_contact, dateRvs);
        dateIndex++;
      }
      List<Persons> persons = contactList.getPersons();
      for (int personIndex = 0; personIndex < persons.size(); ++personIndex) {
        // Caps rows at three from the first date and one from the second; null persons do not use
        // a slot.
        if ((realDateIndex == 0 && personIndex == CARD_FIRST_DAY_DISPLAY_PERSON_SIZE) || (
            realDateIndex == 1 && personIndex == 1)) {
          break;
        }
        Persons person = persons.get(personIndex);
        if (person == null) {
          LogUtil.info(TAG, "constructNormalRvs person is null");
          continue;
        }
        String contactName;
        // This style shows the full VIP name, whereas the 2x2 style shows the short name.
        if ("HonorVip".equals(person.getPersonId())) {
          contactName = String.format(Locale.getDefault(),
              context.getResources().getString(R.string.contact_birthday_honorvip),
              context.getResources().getString(R.string.honor_vip_name));
        } else {
          contactName = String.format(Locale.getDefault(),
              context.getResources().getString(R.string.name_special_identifier),
              person.getName());
        }
        // A first date with three or more persons uses the small layouts at 28 dip; every other
        // row uses big layouts at 32 dip. Example: four persons on the first date give three small
        // rows.
        int[] layoutArray = (realDateIndex == 0 && persons.size() >= 3)
            ? CARD_CONTACT_ITEM_SMALL_LAYOUTS : CARD_CONTACT_ITEM_BIG_LAYOUTS;
        int contactViewHeight =
            (realDateIndex == 0 && persons.size() >= 3) ? HEIGHT_CARD_CONTACT_SMALL
                : HEIGHT_CARD_CONTACT_BIG;
        // contactNameIndex never exceeds 2, because of the caps and the break after the person
        // loop, so the three-entry layout and id arrays stay in range.
        RemoteViews contactRvs = new RemoteViews(context.getPackageName(),
            layoutArray[contactNameIndex]);
        LogUtil.info(TAG, "isIncludeHonorVip: %s personIndex: %s isDateIncludeHonorVip： %s",
            isIncludeHonorVip, personIndex, BirthdayUtils.isDateIncludeHonorVip(contactList));
        // Example: a HonorVip date with three persons and no header added before it gives its
        // second and third rows 4 dip; with a header already added they get 8 dip.
        if (personIndex > 0 && BirthdayUtils.isDateIncludeHonorVip(contactList)) {
          contactRvs.setViewLayoutMargin(
              CARD_CONTACT_ITEM_IDS[contactNameIndex],
              TypedValue.COMPLEX_UNIT_DIP,
              (persons.size() > 2 && dateIndex == 0) ? VIP_NO_DATE_MARGIN_TOP_CARD_ITEM_CONTACT : VIP_MARGIN_TOP_CARD_ITEM_CONTACT,
              TypedValue.COMPLEX_UNIT_DIP);
        } else {
          contactRvs.setViewLayoutMargin(
              CARD_CONTACT_ITEM_IDS[contactNameIndex],
              TypedValue.COMPLEX_UNIT_DIP,
              MARGIN_TOP_CARD_ITEM_CONTACT,
              TypedValue.COMPLEX_UNIT_DIP);
        }
        contactRvs.setTextViewText(R.id.tv_name_honor_vip, contactName);
        contactRvs.setTextViewTextSize(
            R.id.tv_name_honor_vip, TypedValue.COMPLEX_UNIT_DIP, contactTextSize);
        contactRvs.setTextViewText(R.id.tv_bd_type, context.getString((R.string.birthday_cared)));
        contactRvs.setViewLayoutHeight(CARD_CONTACT_ITEM_IDS[contactNameIndex],
            contactViewHeight,
            TypedValue.COMPLEX_UNIT_DIP);
        contactRvs.setViewVisibility(R.id.tv_bd_type,
            (person.getBdayType() == 1) ? View.VISIBLE : View.GONE);
        rvs.addView(R.id.ll_card_contact, contactRvs);
        contactNameIndex++;
      }
      // Same stop rule as the 2x2 style: stop after a multi-person first date, and always stop
      // after the second date.
      if ((realDateIndex == 0 && persons.size() > 1) || realDateIndex == 1) {
        break;
      }
    }
    boolean showMoreEntry = contactNameIndex < cardContacts.size();
    // INVISIBLE keeps the more entry's space in the layout when it is hidden.
    rvs.setViewVisibility(R.id.ll_more_entry, showMoreEntry ? View.VISIBLE : View.INVISIBLE);
    if (isIncludeHonorVip) {
      // In the VIP layout the root's date fields show the first date, because HonorVip dates get
      // no header row.
      long contactBirth = realDateList.get(0).getTime();
      rvs.setTextViewText(R.id.tv_contact_year, BirthdayUtils.parseDay(contactBirth));
      rvs.setTextViewText(R.id.tv_contact_date, BirthdayUtils.parseDateText(contactBirth));
    } else {
      // 群组的情况不展示more字体
      rvs.setViewVisibility(R.id.tv_more_text, cardContacts.size() == 1 ? View.VISIBLE : View.GONE);
    }
    if (showMoreEntry) {
      // 该卡片包含more按钮
      BirthdayEventReporter.reportHaShowMore(businessId);
    }
    return rvs;
  }

  @Override
  public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
    // The service id, provider package and card icon are set first, so they are present even when
    // the data is null.
    HashMap<String, String> extras = new HashMap<>();
    extras.put("serviceId", "");
    extras.put("cpPackage", "com.hihonor.contacts");
    JsonObject cardIcon = new JsonObject();
    cardIcon.addProperty("type", CARD_ICON_TYPE_RESOURCE_ID);
    // The icon value is the drawable's resource id as an int, marked by the resourceID type.
    cardIcon.addProperty("icon", R.drawable.ic_contacts_vector);
    extras.put(CARD_ICON, cardIcon.toString());
    JsonObject brainDate = brainDataEntity.getData();
    // Without data only the fixed extras are returned; no booth, size or event keys are set.
    if (brainDate == null) {
      LogUtil.error(TAG, "getExtras brain data is null");
      return extras;
    }
    List<ContactList> realDateList = BirthdayUtils.parseRealDateList(brainDate);
    List<Persons> cardContacts = BirthdayUtils.getAllContacts(brainDate);
    boolean isIncludeHonorVip = BirthdayUtils.isIncludeHonorVip(realDateList);
    boolean isTodayContactBirthday = isTodayContactBirthday(realDateList);
    // True unless every contact is the HonorVip entry; it feeds the provider strings in
    // getReportHaContent.
    boolean isIncludeContacts = !BirthdayUtils.isOnlyHonorVip(
        BirthdayUtils.getAllContacts(brainDate));
    // A missing onlyHiboard field counts as false.
    boolean onlyHiboard = Optional.ofNullable(brainDate.get("onlyHiboard"))
        .map(JsonElement::getAsBoolean).orElse(Boolean.FALSE);
    LogUtil.info(TAG, "isIncludeHonorVip:%s,isTodayContactBirthday:%s,onlyHiboard:%s",
        isIncludeHonorVip, isTodayContactBirthday, onlyHiboard);
    // Booth 3 applies only when the card is not limited by onlyHiboard and either includes
    // HonorVip or has a birthday today, and it also changes the passed entity's type to destCard.
    // Example: a birthday today with onlyHiboard true gives booth 2 and leaves the type unchanged.
    if (!onlyHiboard && (isIncludeHonorVip || isTodayContactBirthday)) {
      brainDataEntity.setType("destCard");
      extras.put("booth", String.valueOf(3));
    } else {
      extras.put("booth", String.valueOf(2));
    }
    extras.put("cardSizeSupport", String.valueOf(3));
    // Size hint 1 for more than one contact, 2 for one or none.
    extras.put("optimizeCardSize", cardContacts.size() > 1 ?
        String.valueOf(1) :
        String.valueOf(2));
    extras.put("reportHAOperateContent",
        getReportHaContent(isIncludeHonorVip, isIncludeContacts));
    extras.put("triggerEventType",
        "com.hihonor.assistant.BIRTHDAY_EXPOSURE_OPERATION");
    extras.put("assembler", "BirthdayAsm");
    // Builds the comma-joined event-name list, which here is the single name "exposure".
    List<String> exposureList = new ArrayList<>();
    exposureList.add("exposure");
    String[] eventNameArray = new String[exposureList.size()];
    String eventNames = String.join(",", exposureList.toArray(eventNameArray));
    Map<String, Object> eventConditions = new HashMap<>();
    HashMap<String, String> exposureCondition = new HashMap<>();
    // The exposure condition is the string "120000" under totalExpDur, serialized with the other
    // conditions into JSON through JsonUtil.
    exposureCondition.put("totalExpDur",
        String.valueOf(120000L));
    eventConditions.put("exposure", exposureCondition);
    extras.put("cardEventConditions", JsonUtil.beanToJson(eventConditions));
    extras.put("cardEventName", eventNames);

    return extras;
  }

  public final boolean isTodayContactBirthday(List<ContactList> realDateList) {
    // Null or empty input gives false; otherwise the scan returns true at the first date for which
    // BirthdayUtils.isToday holds.
    if (realDateList == null) {
      LogUtil.error(TAG, "isTodayContactBirthday realDateList is null");
      return false;
    }
    for (int index = 0; index < realDateList.size(); index++) {
      ContactList contactList = realDateList.get(index);
      long contactBirth = contactList.getTime();
      if (BirthdayUtils.isToday(contactBirth)) {
        return true;
      }
    }
    return false;
  }

  @Nullable
  @Override
  public RemoteViews constructRemoteViews(JsonObject brainData, JsonObject assistantData) {
    return null;
  }

  @Override
  public List<ClickPendingIntent> setClickEvent(JsonObject brainData, JsonObject assistantData) {
    LogUtil.info(TAG, "setClickEvent");
    List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
    // One intent is added per contact slot id, in slot order.
    for (int viewId : CARD_CONTACT_ITEM_IDS) {
      clickPendingIntents.add(ClickPendingIntent.newBuilder()
          .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
          .putParamString("businessId", businessId)
          .putParamInt("viewId", viewId)
          .setEventResId(viewId)
          .setPendingType(4)
          .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
          .setComponent(getWidgetComponent())
          .build());
    }
    // setMoreClickEvent
    int moreLayoutId = R.id.ll_more;
    // The more entry's intent; ll_more is routed to handleClickMore.
    clickPendingIntents.add(ClickPendingIntent.newBuilder()
        .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
        .putParamString("businessId", businessId)
        .putParamInt("viewId", R.id.ll_more)
        .setEventResId(moreLayoutId)
        .setPendingType(4)
        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
        .setComponent(getWidgetComponent())
        .build());
    // setReceiveBenefits
    clickPendingIntents.add(ClickPendingIntent.newBuilder()
        .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
        .putParamString("businessId", businessId)
        .putParamInt("viewId", R.id.rl_receive_benefits_big)
        .setEventResId(R.id.rl_receive_benefits_big)
        .setPendingType(4)
        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
        .setComponent(getWidgetComponent())
        .build());
    // setReceiveBenefits
    clickPendingIntents.add(ClickPendingIntent.newBuilder()
        .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
        .putParamString("businessId", businessId)
        .putParamInt("viewId", R.id.rl_receive_benefits)
        .setEventResId(R.id.rl_receive_benefits)
        .setPendingType(4)
        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
        .setComponent(getWidgetComponent())
        .build());
    // The VIP name view, routed to handleClickContactName.
    clickPendingIntents.add(ClickPendingIntent.newBuilder()
        .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
        .putParamString("businessId", businessId)
        .putParamInt("viewId", R.id.ll_name_honor_vip)
        .setEventResId(R.id.ll_name_honor_vip)
        .setPendingType(4)
        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
        .setComponent(getWidgetComponent())
        .build());
    // The big name display, routed to handleClickMore just like the more entry.
    clickPendingIntents.add(ClickPendingIntent.newBuilder()
        .putParamString("packageName", CardContentUtils.getAppPackageName(assistantData))
        .putParamString("businessId", businessId)
        .putParamInt("viewId", R.id.ll_name_display_big)
        .setEventResId(R.id.ll_name_display_big)
        .setPendingType(4)
        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
        .setComponent(getWidgetComponent())
        .build());
    return clickPendingIntents;
  }

  @Nullable
  @Override
  public List<ImageEntity> genaraImageEntities(JsonObject brainData,
      JsonObject assistantData) {
    // No image entities are supplied for this card.
    return null;
  }

  @Override
  public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle extras) {
    LogUtil.info(TAG, "handleClickEvent");
    // Nothing happens when no entity is present.
    brainDataEntity.ifPresent(entity -> {
      String packageName = extras.getString("calling_package");
      int viewId = extras.getInt("viewId");
      Bundle activityOptionBundle = extras.getBundle("activity_option");
      // Fixed views are checked first and each returns right after its handler; any other viewId
      // falls through to the contact slot lookup.
      if (R.id.ll_more == viewId || R.id.ll_name_display_big == viewId) {
        handleClickMore(entity, packageName, activityOptionBundle);
        return;
      } else if (R.id.rl_receive_benefits_big == viewId) {
        handleClickReceiveBenefits(entity, packageName, 22);
        return;
      } else if (R.id.rl_receive_benefits == viewId) {
        handleClickReceiveBenefits(entity, packageName, 42);
        return;
      } else if (R.id.ll_name_honor_vip == viewId) {
        handleClickContactName(entity, packageName);
        return;
      }

      // Slots map to getCardContacts, not getAllContacts. Example: tapping the third slot (index
      // 2) when there are only two card contacts logs the index and returns.
      List<Persons> cardContacts = BirthdayUtils.getCardContacts(entity.getData());
      for (int index = 0; index < CARD_CONTACT_ITEM_IDS.length; index++) {
        if (CARD_CONTACT_ITEM_IDS[index] == viewId) {
          if ((index) >= cardContacts.size()) {
            LogUtil.error(TAG, "cardContacts indexOutOfBounds:" + index);
            return;
          }
          Persons person = cardContacts.get(index);
          if (person != null) {
            LogUtil.info(TAG, "handleClickEvent: index%s person%s", index, person);
            String jumpPackageName;
            int contactType;
            // The HonorVip entry opens its deep link and reports contact type 3 with the service
            // package; any other person opens the system contact screen with the activity options
            // and reports type 1 with the contacts package.
            if ("HonorVip".equals(person.getPersonId())) {
              BirthdayUtils.jumpAppByDeepLink(person.getUri());
              jumpPackageName = "com.hihonor.phoneservice";
              contactType = 3;
            } else {
              BirthdayUtils.goSystemContact(person.getUri(), activityOptionBundle);
              jumpPackageName = "com.hihonor.contacts";
              contactType = 1;
            }
            // Slot clicks report operate type 0, then report the app jumped to together with the
            // calling package.
            BirthdayEventReporter.reportClick(entity, packageName, contactType, 0);
            BirthdayEventReporter.reportCommercialGoApp(jumpPackageName, packageName);
          }
        }
      }
    });
  }

  /**
   * 点击联系人名称，跳转第一个卡片联系人并上报
   *
   * @param entity 后端数据
   * @param packageName 调用方包名
   */
  public final void handleClickContactName(BrainDataEntity entity, String packageName) {
    // Uses the first card contact; an empty list or a null first element logs a warning and does
    // nothing.
    List<Persons> cardContacts = BirthdayUtils.getCardContacts(entity.getData());
    if (cardContacts.isEmpty()) {
      LogUtil.warn(TAG, "handleClickContactName cardContacts is empty");
      return;
    }
    Persons person = cardContacts.get(0);
    if (person == null) {
      LogUtil.warn(TAG, "handleClickContactName person is null");
      return;
    }
    BirthdayUtils.jumpAppByDeepLink(person.getUri());
    // Reported as contact type 3, the same as a tap on a HonorVip slot.
    BirthdayEventReporter.reportClick(entity, packageName, 3, 0);
    BirthdayEventReporter.reportCommercialGoApp("com.hihonor.phoneservice", packageName);
  }

  /**
   * 点击领取权益，跳转第一个卡片联系人并上报
   *
   * @param entity 后端数据
   * @param packageName 调用方包名
   * @param operateType 操作类型
   */
  public final void handleClickReceiveBenefits(BrainDataEntity entity, String packageName,
      int operateType) {
    // Same first-contact lookup as handleClickContactName, but the report uses type 2 together
    // with the caller's operate type (22 or 42 from handleClickEvent).
    List<Persons> cardContacts = BirthdayUtils.getCardContacts(entity.getData());
    if (cardContacts.isEmpty()) {
      LogUtil.warn(TAG, "handleClickReceiveBenefits cardContacts is empty");
      return;
    }
    Persons person = cardContacts.get(0);
    if (person == null) {
      LogUtil.warn(TAG, "handleClickReceiveBenefits person is null");
      return;
    }
    BirthdayUtils.jumpAppByDeepLink(person.getUri());
    BirthdayEventReporter.reportClick(entity, packageName, 2, operateType);
    BirthdayEventReporter.reportCommercialGoApp("com.hihonor.phoneservice", packageName);
  }

  /**
   * 点击更多
   *
   * @param entity 后端数据
   * @param packageName 调用方包名
   * @param activityOption 启动参数
   */
  public final void handleClickMore(BrainDataEntity entity, String packageName, Bundle activityOption) {
    // When every contact is the HonorVip entry, the tap opens the first card contact's deep link
    // as a type 3 click instead of the more list.
    List<Persons> cardContacts = BirthdayUtils.getAllContacts(entity.getData());
    if (BirthdayUtils.isOnlyHonorVip(cardContacts)) {
      cardContacts = BirthdayUtils.getCardContacts(entity.getData());
      Persons person = cardContacts.get(0);
      if (person == null) {
        LogUtil.warn(TAG, "handleClickMore person is null");
        return;
      }
      BirthdayUtils.jumpAppByDeepLink(person.getUri());
      BirthdayEventReporter.reportClick(entity, packageName, 3, 0);
      BirthdayEventReporter.reportCommercialGoApp("com.hihonor.phoneservice", packageName);
      return;
    }
    Context context = ContextUtils.getContext();
    // Otherwise opens the more-contacts screen for this business id, and reports type 0 with an
    // empty jump package.
    BirthdayUtils.goMoreContact(context, entity.getBusinessId(), activityOption);
    BirthdayEventReporter.reportClick(entity, packageName, 0, 0);
    BirthdayEventReporter.reportCommercialGoApp("", packageName);
  }

  /**
   * Each included source is appended with a trailing semicolon to both fields. Example: both flags
   * true give "HonorVip;com.hihonor.contacts;", and both false give empty strings.
   */
  public final String getReportHaContent(boolean isIncludeHonorVip, boolean isIncludeContacts) {
    LogUtil.info(TAG, "isIncludeHonorVip " + isIncludeHonorVip + isIncludeContacts);
    StringBuilder provider = new StringBuilder();
    StringBuilder appPackageName = new StringBuilder();
    if (isIncludeHonorVip) {
      provider.append("HonorVip").append(";");
      appPackageName.append("HonorVip").append(";");
    }
    if (isIncludeContacts) {
      provider.append("com.hihonor.contacts").append(";");
      appPackageName.append("com.hihonor.contacts").append(";");
    }
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("provider", provider.toString());
    jsonObject.addProperty("appPackageName", appPackageName.toString());

    return jsonObject.toString();
  }
}
