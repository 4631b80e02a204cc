/*
 * Serializable category used for editing, with equality and ordering defined separately. equals
 * and hashCode compare content, while compareTo orders by weight, so a sorted list runs from
 * lowest to highest weight.
 */
package com.cydezo.module.homepage.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 编辑用的分类对象
 *
 */

public class EditableCategory implements Serializable, Comparable<EditableCategory> {
    public int id;
    public int status;
    public String name;
    public String img;
    public int weight;
    public boolean isRecommend;
    public boolean isAddPending;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EditableCategory that = (EditableCategory) o;

        // Equality rests on id, name and img only; weight and the two flags play no part.
        if (id != that.id) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return !(img != null ? !img.equals(that.img) : that.img != null);

    }

    @Override
    public int hashCode() {
        int result = id;
        // Mixes id, status, name and img with the usual 31 multiplier; a null string adds 0.
        result = 31 * result + status;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(@NonNull EditableCategory o) {
        // Difference of weights: weight 3 against 5 gives -2, so the first sorts earlier.
        return this.weight - o.weight;
    }
}
