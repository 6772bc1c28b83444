/*
 * Holds a channel category bound from JSON, plus a comparator that orders categories by an integer
 * order. When no order was set, the comparator derives one from the channelType prefix and stores
 * it back on the category.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Serializable {
    private String channelType;
    private int id;
    private String logoLink;
    private Integer order;

    public String getChannelType() {
        return channelType;
    }

    public int getId() {
        return id;
    }

    public String getLogoLink() {
        return logoLink;
    }

    public Integer getOrder() {
        return order;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public static class CategoriesSorter implements Comparator<Category> {
        /**
         * Fills order only when it is null. It uses the integer before the first dash in
         * channelType, so "3-News" gives 3. It falls back to 100 when there is no dash or the
         * prefix isn't an integer, so "News-3" gives 100. channelType must be non-null here,
         * because contains is called outside the try.
         */
        private void setOrder(Category category){

            if (null == category.order){
                if (category.channelType.contains("-")){
                    try {
                        String sortOrder = category.channelType.split("-")[0];
                        category.setOrder(Integer.parseInt(sortOrder));
                    }catch (Exception ex){
                        category.setOrder(100);
                    }
                }else category.setOrder(100);
            }
        }

        @Override
        public int compare(Category category, Category t1) {
            if (null == category.order){
                setOrder(category);
            }
            if (null == t1.order){
                setOrder(t1);
            }
            // Both categories now hold an order, written into them as a side effect, so after a
            // sort every category keeps its derived order.
            return category.order.compareTo(t1.order);
        }
    }
}
