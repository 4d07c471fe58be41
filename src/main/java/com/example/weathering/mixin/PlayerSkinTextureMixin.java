/*
 * When a downloaded skin image finishes loading, passes it to SkinColorCache under an identifier
 * built from the skin's cache file name. The constructor hook stores that identifier, and the load
 * hook reads it.
 */
package com.example.weathering.mixin;

import com.example.weathering.client.SkinColorCache;

import java.io.File;

import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.minecraft.class_1049;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1046.class)
public abstract class PlayerSkinTextureMixin extends class_1049 {
    public PlayerSkinTextureMixin(class_2960 identifier) {
        super(identifier);
    }

    private class_2960 skinId;

    // The location is the fallback skin; the skin's id is "skins/" + its cache file's name
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(File cacheFile, String url, class_2960 fallbackSkin, boolean convertLegacy, Runnable callback, CallbackInfo ci) {
        // For example, a cache file named ab12 yields minecraft:skins/ab12.
        this.skinId = new class_2960("minecraft", "skins/" + cacheFile.getName());
    }

    @Inject(method = "onTextureLoaded", at = @At("HEAD"))
    private void onSkinLoaded(class_1011 image, CallbackInfo ci) {
        // Hooked at HEAD, so the image is analysed before the target method's own handling of it.
        SkinColorCache.analyzeAndCache(this.skinId, image);
    }
}
