/*
 * Plain named group with a sub-count and an id; the id is kept in mId but is read and written only
 * through getId and setId.
 */
package com.player.framework.api.v2.model;

public class BaseBouquet {
  private String name;
  private int subCount;
  private String mId;

  public BaseBouquet() {
  }

  public BaseBouquet(String name) {
    this.name = name;
  }

  /**
   * Sets the name and id only; subCount stays at 0 until setSubCount is called.
   */
  public BaseBouquet(String name, String mId) {
    this.name = name;
    this.mId = mId;
  }


  public String getId() {
    return mId;
  }

  public String getName() {
    return name;
  }

  public int getSubCount() {
    return subCount;
  }

  public void setId(String id) {
    this.mId = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSubCount(int subCount) {
    this.subCount = subCount;
  }
}
