package com.hihonor.assistant;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// 注解后的实现类的名前会增加Generated前缀，形如GeneratedAppGlideModuleImpl，作为AppGlideModule实现类加载。
@GlideModule
public class YoYoAppGlideModule extends AppGlideModule {
    // 空实现即可
}
