/*
 * Models a named, id-keyed group with nested SubBouquet children, mapped from JSON by explicit
 * property names. It also keeps two client-only counters that Jackson never reads or writes.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class BaseBouquet extends BaseModel {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Excluded from JSON, so it keeps its default 0 until setSubCount is called.
     */
    @JsonIgnore
    private int subCount;

    /**
     * Starts as an empty list, so a response without subBouquets leaves no null; a JSON null or
     * setSubBouquets(null) can still replace it with null.
     */
    @JsonProperty("subBouquets")
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();
    @JsonProperty("type")
    private String type;
    /**
     * Also client-only, and protected so subclasses can assign it directly; it defaults to 0.
     */
    @JsonIgnore
    protected int originalIndex;

    public BaseBouquet() {
    }

    public BaseBouquet(String name) {
        this.name = name;
    }

    public BaseBouquet(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getOriginalIndex() {
        return this.originalIndex;
    }

    /**
     * On null it hands back a new empty list that is not stored, so items added to that list are
     * lost. Otherwise it returns the live list, and changes to it do affect this object.
     */
    public ArrayList<SubBouquet> getSubBouquets() {
        if (this.subBouquets == null) {
            return new ArrayList<>();
        }
        return this.subBouquets;
    }

    public int getSubCount() {
        return this.subCount;
    }

    public String getType() {
        return this.type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
        this.subBouquets = subBouquets;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }


    public void setType(String type) {
        this.type = type;
    }
}
