/*
 * An immutable message pairing a cache progress value with the CacheStateEntity it refers to.
 * Receivers read the public final fields directly.
 */
package com.soltedex.reader.event;

import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;

/**
 * 章节缓存进度（EventBus）
 */
public class CacheStateEntityMsg {

    public final int progress;
    public final CacheStateEntity cacheStateEntity;

    public CacheStateEntityMsg(int progress, CacheStateEntity cacheStateEntity) {
        this.progress = progress;
        this.cacheStateEntity = cacheStateEntity;
    }

    @Override
    public String toString() {
        // Uses the entity's own toString, or "null" when no entity was given.
        return "CacheStateEntityMsg{progress=" + progress + ", cacheStateEntity=" + cacheStateEntity + "}";
    }
}
