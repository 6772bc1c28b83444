/*
 * Builds the full catalogue of live, movie and series bouquets when Jackson creates the object
 * from its three bouquet lists. Each list goes through a trim pass. The pass deletes bouquets with
 * no streams and empty sub-bouquets, and stamps every stream with its own position and its
 * bouquet's position. It also puts an "All" sub-bouquet first, listing the ids of all the
 * bouquet's streams. The passes edit the given lists in place and keep them, and a missing list
 * becomes an empty one. lastUpdate is not part of the constructor and is set only through its
 * setter.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/** represents the full media */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media extends BaseModel implements Serializable {

  private ArrayList<LiveBouquet> liveBouquets = new ArrayList<>();
  private String lastUpdate;

  private ArrayList<VodBouquet> vodBouquets = new ArrayList<>();

  private ArrayList<SeriesBouquet> seriesBouquets = new ArrayList<>();

  /**
   * Makes one MainDto per stream id, in list order; the three extract methods differ only in the
   * list type they accept.
   */
  private ArrayList<MainDto> extractLiveIds(ArrayList<LiveStream> streams) {
    ArrayList<MainDto> idList = new ArrayList<>();
    for (BaseStream baseStream : streams) {
      idList.add(new MainDto(baseStream.getId()));
    }

    return idList;
  }

  private ArrayList<MainDto> extractSeriesIds(ArrayList<Series> streams) {
    ArrayList<MainDto> idList = new ArrayList<>();
    for (BaseStream baseStream : streams) {
      idList.add(new MainDto(baseStream.getId()));
    }

    return idList;
  }

  private ArrayList<MainDto> extractVodIds(ArrayList<VodStream> streams) {
    ArrayList<MainDto> idList = new ArrayList<>();
    for (BaseStream baseStream : streams) {
      idList.add(new MainDto(baseStream.getId()));
    }

    return idList;
  }

  @JsonCreator
  public Media(
      @JsonProperty("liveBouquets") ArrayList<LiveBouquet> liveList,
      @JsonProperty("vodBouquets") ArrayList<VodBouquet> vodList,
      @JsonProperty("seriesBouquets") ArrayList<SeriesBouquet> seriesList) {
    // These assignments replace the field initialisers, so each list holds exactly what its trim
    // pass returned.
    this.liveBouquets = trimLive(liveList);
    this.vodBouquets = trimVod(vodList);
    this.seriesBouquets = trimSeries(seriesList);
  }

  /**
   * if there are bouquets with no streams, they will be skipped
   *
   * @param bouquets the live-bouquets getLiveBouquets
   * @return the trimmed live bouquets
   */
  private ArrayList<LiveBouquet> trimLive(ArrayList<LiveBouquet> bouquets) {
    if (bouquets == null) {
      // no bouquets present
      return new ArrayList<>();
    }
    // now check if a bouquet is empty
    for (int i = 0; i < bouquets.size(); i++) {
      // After a removal the next bouquet shifts into index i, so i is stepped back to check it
      // again. For [A empty, B with 3 streams], A is removed, B is handled at index 0, and its
      // streams get bouquet index 0.
      if (bouquets.get(i).getLiveStreams().size() <= 0) {
        // skip and delete
        bouquets.remove(i);
        i--;
      } else {
        LiveBouquet existingBouquet = bouquets.get(i);
        // Indexes count only the bouquets that remain, since earlier empty ones were already
        // removed.
        existingBouquet.setOriginalIndex(i);
        for (int j = 0; j < bouquets.get(i).getLiveStreams().size(); j++) {
          LiveStream existingLiveStream = bouquets.get(i).getLiveStreams().get(j);
          existingLiveStream.setOriginalIndex(j);
          existingLiveStream.setBouquetIndex(i);
        }

        for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
          // go through all subBouquets too
          if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            // also delete subBouquets if they have no streams
            bouquets.get(i).getSubBouquets().remove(j);
            j--;
          } else {
            // Sub-bouquets are numbered from 1 because the All entry inserted below takes position
            // 0; with two kept sub-bouquets X and Y, X gets 1 and Y gets 2.
            bouquets.get(i).getSubBouquets().get(j).setOriginalIndex(j + 1);
          }
        }

        if (bouquets.get(i).getLiveStreams().size() > 0) {
          SubBouquet allSub = new SubBouquet();
          allSub.setName("All");
          allSub.setStreams(extractLiveIds(bouquets.get(i).getLiveStreams()));
          // The insert at index 0 comes after the numbering loop, so the new All entry is neither
          // checked for emptiness nor renumbered.
          bouquets.get(i).getSubBouquets().add(0, allSub);
        }
      }
    }

    return bouquets;
  }

  /**
   * if there are bouquets with no streams, they will be skipped
   *
   * @param bouquets the series-bouquets getSeriesBouquets
   * @return the trimmed series bouquets
   */
  private ArrayList<SeriesBouquet> trimSeries(ArrayList<SeriesBouquet> bouquets) {
    // A null list from the JSON yields an empty list, not null.
    if (bouquets == null) {
      return new ArrayList<>();
    }

    for (int i = 0; i < bouquets.size(); i++) {
      if (bouquets.get(i).getSeries().size() <= 0) {
        // skip and delete
        bouquets.remove(i);
        i--;
      } else {
        for (int j = 0; j < bouquets.get(i).getSeries().size(); j++) {
          bouquets.get(i).getSeries().get(j).setOriginalIndex(j);
          bouquets.get(i).getSeries().get(j).setBouquetIndex(i);
        }
        // Unlike the live pass, this pass gives series sub-bouquets and the bouquet itself no
        // original index.
        for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
          if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            bouquets.get(i).getSubBouquets().remove(j);
            j--;
          }
        }

        if (bouquets.get(i).getSeries().size() > 0) {
          SubBouquet allSub = new SubBouquet();
          allSub.setName("All");
          allSub.setStreams(extractSeriesIds(bouquets.get(i).getSeries()));
          bouquets.get(i).getSubBouquets().add(0, allSub);
        }
      }
    }
    return bouquets;
  }

  /**
   * if there are bouquets with no streams, they will be skipped
   *
   * @param bouquets the vod-bouquets to trim
   * @return the trimmed vod bouquets
   */
  private ArrayList<VodBouquet> trimVod(ArrayList<VodBouquet> bouquets) {
    if (bouquets == null) {
      return new ArrayList<>();
    }
    for (int i = 0; i < bouquets.size(); i++) {
      if (bouquets.get(i).getVodStreams().size() <= 0) {
        // skip and delete
        bouquets.remove(i);
        i--;
      } else {
        for (int j = 0; j < bouquets.get(i).getVodStreams().size(); j++) {
          bouquets.get(i).getVodStreams().get(j).setOriginalIndex(j);
          bouquets.get(i).getVodStreams().get(j).setBouquetIndex(i);
        }
        // Uses the same removal with a step back as for bouquets, so consecutive empty
        // sub-bouquets are all removed.
        for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
          if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            bouquets.get(i).getSubBouquets().remove(j);
            j--;
          }
        }

        if (bouquets.get(i).getVodStreams().size() > 0) {
          SubBouquet allSub = new SubBouquet();
          allSub.setName("All");
          allSub.setStreams(extractVodIds(bouquets.get(i).getVodStreams()));
          // Each vod bouquet ends up with All first, followed by its non-empty sub-bouquets in
          // their original order.
          bouquets.get(i).getSubBouquets().add(0, allSub);
        }
      }
    }
    return bouquets;
  }

  public String getLastUpdate() {
    return lastUpdate;
  }

  public ArrayList<LiveBouquet> getLiveBouquets() {
    return liveBouquets;
  }

  public ArrayList<SeriesBouquet> getSeriesBouquets() {
    return seriesBouquets;
  }

  public ArrayList<VodBouquet> getVodBouquets() {
    return vodBouquets;
  }

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public void setLiveBouquets(ArrayList<LiveBouquet> liveBouquets) {
    this.liveBouquets = liveBouquets;
  }

  public void setSeriesBouquets(ArrayList<SeriesBouquet> seriesBouquets) {
    this.seriesBouquets = seriesBouquets;
  }

  public void setVodBouquets(ArrayList<VodBouquet> vodBouquets) {
    this.vodBouquets = vodBouquets;
  }
}
