/*
 * Keeps a process-wide registry of card abilities. On first access it reflectively builds one
 * instance for each class name listed in BuildConfig.SERVICE. Callers then pick an ability by
 * interface through the typed getters, and each getter returns the first matching non-null entry
 * or an empty Optional. init hands the application context to every built ability. Slots whose
 * class could not be loaded, built or cast stay null and are skipped everywhere.
 */
package com.hihonor.assistant.cardmgrsdk;

import android.content.Context;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.ability.ICardAbility;
import com.hihonor.assistant.cardmgrsdk.ability.ICardSenderAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IPromoteCardAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IRecommendAbility;
import com.hihonor.assistant.cardmgrsdk.ability.IYOYOCardDisplay;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * YOYOCardMgr
 */
public class YOYOCardMgr {
    public static final String TAG = "YOYOCardMgr";
    /**
     * Indexed like BuildConfig.SERVICE; a slot stays null when its entry failed to construct or is
     * not an ICardAbility.
     */
    public ICardAbility[] mCardAbility;

    /**
     * Holder idiom: the JVM initializes this nested class, and so runs the private constructor,
     * only on the first getInstance call, and class initialization guarantees that happens once
     * even with concurrent callers.
     */
    public static final class Instance {
        public static final YOYOCardMgr HOLDER = new YOYOCardMgr();
    }

    /**
     * Instance
     *
     * @return YOYOCardMgr
     */
    public static YOYOCardMgr getInstance() {
        return Instance.HOLDER;
    }

    /**
     * 获取卡片渲染显示服务
     *
     * @return Optional<IYOYOCardDisplay>
     */
    public Optional<IYOYOCardDisplay> getDisplayService() {
        // Scans slots in SERVICE order, so when several abilities implement IYOYOCardDisplay the
        // earliest listed one wins; a null array or no match gives Optional.empty. The other
        // getters follow the same rule for their own interface.
        return Optional.ofNullable(mCardAbility).flatMap(abilitys -> Arrays.stream(mCardAbility)
                .filter(Objects::nonNull)
                .filter(ability -> ability instanceof IYOYOCardDisplay)
                .findFirst()
                .map(ability -> (IYOYOCardDisplay) ability));
    }

    /**
     * 获取卡片营销服务
     *
     * @return Optional<IPromoteCardAbility>
     */
    public Optional<IPromoteCardAbility> getPromoteService() {
        return Optional.ofNullable(mCardAbility).flatMap(abilitys -> Arrays.stream(mCardAbility)
                .filter(ability -> ability instanceof IPromoteCardAbility)
                .findFirst()
                .map(ability -> (IPromoteCardAbility) ability));
    }

    /**
     * 获取推荐应用查询服务
     * @return Optional<IRecommendAbility>
     */
    public Optional<IRecommendAbility> getRecommendService() {
        return Optional.ofNullable(mCardAbility).flatMap(abilitys -> Arrays.stream(mCardAbility)
                .filter(Objects::nonNull)
                .filter(ability -> ability instanceof IRecommendAbility)
                .findFirst()
                .map(ability -> (IRecommendAbility) ability));
    }

    /**
     * 获取卡片发送服务
     *
     * @return Optional<ICardSenderAbility>
     */
    public Optional<ICardSenderAbility> getSenderService() {
        return Optional.ofNullable(mCardAbility).flatMap(abilitys -> Arrays.stream(mCardAbility)
                .filter(Objects::nonNull)
                .filter(ability -> ability instanceof ICardSenderAbility)
                .findFirst()
                .map(ability -> (ICardSenderAbility) ability));
    }

    /**
     * init
     * @param context context
     */
    public void init(Context context) {
        // A null context leaves every ability uninitialized and nothing is thrown.
        if (context == null) {
            LogUtil.err(TAG, " init context is null");
            return;
        }
        Optional.ofNullable(mCardAbility)
                .map(abilitys -> {
                    // Each non-null ability receives the application context, not the context
                    // object the caller passed in.
                    Arrays.stream(mCardAbility).filter(Objects::nonNull).forEach(ability -> {
                        try {
                            ability.init(context.getApplicationContext());
                        } catch (NoClassDefFoundError error) {
                            LogUtil.err(TAG, "cant init  cause some class  not Define or Found "
                                    + ability);
                        }
                    });
                    return abilitys;
                });
    }

    private YOYOCardMgr() {
        try {
            // instantiate every ability class configured for this build channel
            mCardAbility = new ICardAbility[BuildConfig.SERVICE.length];
            for (int index = 0; index < mCardAbility.length; index++) {
                // Requires a no-argument constructor; setAccessible lets a private one be used as
                // well.
                Constructor constructor = Class.forName(BuildConfig.SERVICE[index])
                        .getDeclaredConstructor();
                constructor.setAccessible(true);
                Object object = constructor.newInstance();
                if (object instanceof ICardAbility) {
                    mCardAbility[index] = (ICardAbility) object;
                } else {
                    LogUtil.err(TAG, "cant set ability instance,you may set wrong channel");
                }
            }
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            LogUtil.err(TAG, "cant new card ability you may reference wrong channel");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.err(TAG, "cant find card ability you may reference wrong channel");
        }
    }

}
