package com.hihonor.assistant.view.appwidget;

import android.content.ComponentName;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * AssistantAppWidget
 *
 */

public abstract class AssistantAppWidget {
    private static final String TAG = "AssistantAppWidget";

    protected RemoteViews remoteViews;

    private List<ClickPendingIntent> clickPendingIntents;

    protected List<ImageDescriptor> imageDescriptors;

    protected List<ImageEntity> imageEntities;

    protected ArrayList<RemoteViewsDescriptor> remoteViewsDescriptorList;

    /**
     * Business ID
     *
     */
    protected String businessId;

    /**
     *  Widget type
     */
    protected String type;

    public AssistantAppWidget(String businessId, String type) {
        this.businessId = businessId;
        this.type = type;
    }

    /**
     * Widget generation method
     *
     * @param cardData   Card data
     * @param extrasData Card expand data
     * @return RemoteViews View
     */
    public final Optional<RemoteViews> generate(JsonObject cardData, JsonObject extrasData) {
        // 1. Construct RemoteViews Instance
        remoteViews = constructRemoteViews(cardData, extrasData);
        // New display capability
        remoteViewsDescriptorList = constructRemoteViewsList(cardData, extrasData);
        // Empty only when neither the legacy RemoteViews nor any descriptor was built. In that
        // case click intents and image lists are not rebuilt and keep the values from the previous
        // generate call.
        if (remoteViews == null && (remoteViewsDescriptorList == null || remoteViewsDescriptorList.size() == 0)) {
            return Optional.empty();
        }
        // 2. Listening for Control Click Events（ClickPendingIntents）
        clickPendingIntents = setClickEvent(cardData, extrasData);
        // 3. Build a list of image resources
        imageEntities = genaraImageEntities(cardData, extrasData);
        // New image descriptors
        imageDescriptors = genaraImageDescriptor(cardData, extrasData);
        // The result is the first descriptor's RemoteViews when the list has items. If that
        // element holds null RemoteViews, the Optional is empty even though the list is not.
        LogUtil.debug(TAG, "generate RemoteViews " + businessId);
        // generate a list, first element representativeRemoteViews
        return Optional.ofNullable(Optional.ofNullable(remoteViewsDescriptorList)
                .filter(templateViews -> templateViews.size() > 0)
                .map(templateViews -> templateViews.get(0)
                        .remoteViews)
                .orElseGet(() -> {
                    // not null,compatible defult initial
                    remoteViewsDescriptorList = new ArrayList<>();
                    // Reached only when the descriptor list is null or empty, so remoteViews is
                    // non-null here because of the check above. This keeps
                    // getRemoteViewsDescriptorList non-null after any successful generate, holding
                    // the single legacy view.
                    remoteViewsDescriptorList.add(new RemoteViewsDescriptor(remoteViews));
                    return remoteViews;
                }));
    }

    /**
     * Refresh RemoteViews
     *
     * @param cardData   Card data
     * @param extrasData Card expand data
     * @return RemoteViews View
     */
    public final RemoteViews refresh(JsonObject cardData, JsonObject extrasData) {
        LogUtil.debug(TAG, "refresh RemoteViews " + businessId);
        // Rebuilds everything through generate and turns the empty case into null, so callers must
        // handle null.
        return generate(cardData, extrasData).orElse(null);
    }

    /**
     * Construction RemoteViews（Return a ready-made RemoteViews）
     *
     * @param data       Card data
     * @param extrasData Card expand data
     * @return RemoteViews View
     */
    @Deprecated
    public abstract RemoteViews constructRemoteViews(JsonObject data, JsonObject extrasData);

    /**
     * Construction RemoteViews List（Return a collection of templates）
     *
     * @param data       Card data
     * @param extrasData Card expand data
     * @return RemoteViews View
     */
    @Nullable
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject data, JsonObject extrasData) {
        // The default null makes generate fall back to the result of constructRemoteViews.
        return null;
    }

    /**
     * Update RemoteViews Content
     *
     * @param remoteViews RemoteViews to be updated
     * @param data        Card data
     * @param extrasData  Card expand data
     * @return RemoteViews
     */
    @Deprecated
    public RemoteViews updateRemoteViewsContent(RemoteViews remoteViews, JsonObject data, JsonObject extrasData) {
        // The default returns the given views unchanged. Nothing in this class calls it.
        return remoteViews;
    }

    /**
     * Define click events
     *
     * @param cardData Card data
     * @param extras   Card expand data
     * @return PendingIntent Collection
     */
    public abstract List<ClickPendingIntent> setClickEvent(JsonObject cardData, JsonObject extras);

    /**
     * Handling click events
     *
     * @param brainDataEntity Database entity class card data
     * @param intent          Bind the intent that notifies the click event
     */
    public abstract void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle intent);

    /**
     * Build a list of image resources
     *
     * @param cardData   Card data
     * @param extrasData Card expand data
     * @return Image resource collection
     * @see ImageEntity
     */
    @Deprecated
    @Nullable
    public abstract List<ImageEntity> genaraImageEntities(JsonObject cardData, JsonObject extrasData);

    @Nullable
    public String getRemoveReasons(BrainDataEntity brainDataEntity) {
        // The default null means no removal reason is given.
        return null;
    }

    public String getWidgetPackage() {
        return ContextUtils.getContext().getPackageName();
    }

    public ComponentName getWidgetComponent() {
        // The provider class is fixed, whatever subclass builds the widget, and the package comes
        // from the application context.
        return new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider");
    }

    /**
     * Get the current packaged version number
     *
     * @return Get the current packaged version number
     */
    public long getPackageVersionCode() {
        return PackageUtil.getVersionCode(ContextUtils.getContext());
    }

    /**
     * Get additional information of the card
     *
     * @param brainDataEntity card data
     * @return extras as String key-value pairs, empty by default
     */
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        // A new, mutable and empty map is returned on each call.
        return new HashMap<>();
    }

    /**
     * Get card data（By default, the original data of the card is returned.）
     *
     * @param brainDataEntity card data
     * @return card data
     */
    public JsonObject getRemotesViewData(BrainDataEntity brainDataEntity) {
        // The entity is dereferenced, so a null entity throws.
        return brainDataEntity.getData();
    }

    /**
     * Get the client data required for the WebView View
     *
     * @param brainDataEntity card data
     * @return JSON string
     */
    public String getJsViewData(BrainDataEntity brainDataEntity) {
        // The default is an empty string, not null.
        return "";
    }

    /**
     * Get Business ID
     *
     * @return String
     */
    public String getBusinessId() {
        return businessId;
    }

    /**
     * Get PendingIntent Collections
     *
     * @return List
     */
    public List<ClickPendingIntent> getClickPendingIntents() {
        // These getters return the stored fields directly. Each is null before the first generate,
        // or whenever the subclass hook returned null.
        return clickPendingIntents;
    }

    /**
     * Get Image Descriptors，new single type
     *
     * @return List
     */
    public List<ImageDescriptor> getImageDescriptors() {
        return imageDescriptors;
    }

    /**
     * Get Image Resource Entity Collections
     *
     * @return List
     */
    @Deprecated
    public List<ImageEntity> getImageEntities() {
        return imageEntities;
    }

    /**
     * Get RemoteViews
     *
     * @return RemoteViews
     */
    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    /**
     * Get Remoteviews Descriptor Collection
     *
     * @return ArrayList
     */
    public ArrayList<RemoteViewsDescriptor> getRemoteViewsDescriptorList() {
        // Null before generate runs; afterwards non-null unless generate returned empty.
        return remoteViewsDescriptorList;
    }

    /**
     * Set up PendingIntent Collection
     *
     * @param clickPendingIntents PendingIntent Collections
     */
    public void setClickPendingIntents(List<ClickPendingIntent> clickPendingIntents) {
        this.clickPendingIntents = clickPendingIntents;
    }

    /**
     * Set Image Descriptors，new single type
     *
     * @param imageDescriptors Image Descriptors，new single type
     */
    public void setImageDescriptors(List<ImageDescriptor> imageDescriptors) {
        this.imageDescriptors = imageDescriptors;
    }

    /**
     * Set Remoteviews Descriptor Collection
     *
     * @param remoteViewsDescriptorList Remoteviews Descriptor Collection
     */
    public void setRemoteViewsDescriptorList(ArrayList<RemoteViewsDescriptor> remoteViewsDescriptorList) {
        this.remoteViewsDescriptorList = remoteViewsDescriptorList;
    }

    /**
     * Build a list of image descriptors，new interface
     *
     * @param data       card data
     * @param extrasData Additional data
     * @return List of image descriptors，new interface
     */
    @Nullable
    public List<ImageDescriptor> genaraImageDescriptor(JsonObject data, JsonObject extrasData) {
        // The default null leaves imageDescriptors null after generate.
        return null;
    }

    /**
     * Business-defined card names
     *
     * @return String
     */
    @Nullable
    public String getTitle() {
        return null;
    }

    /**
     * Set widget type
     *
     * @param type widget type
     */
    public void setType(String type) {
        this.type = type;
    }
}
