/*
 * Top-level media catalogue that Jackson builds from three bouquet lists: live, VOD and series.
 * The constructor passes each list through a trim step that drops bouquets with no items, stamps
 * every item with its own position and its bouquet's position, drops sub-bouquets with no streams
 * and puts an "All" sub-bouquet first that lists the ids of every item in that bouquet. The three
 * trim methods follow the same steps for their own bouquet and item types and change the given
 * lists in place.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.player.framework.api.v3.model.MainDto;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Media implements Serializable {
  private ArrayList<LiveBouquet> liveBouquets = new ArrayList<>();
  private ArrayList<VodBouquet> vodBouquets = new ArrayList<>();
  private ArrayList<SeriesBouquet> seriesBouquets = new ArrayList<>();

  @JsonCreator
  public Media(@JsonProperty("liveBouquets") ArrayList<LiveBouquet> liveBouquets,
               @JsonProperty("vodBouquets") ArrayList<VodBouquet> vodBouquets,
               @JsonProperty("seriesBouquets") ArrayList<SeriesBouquet> seriesBouquets) {

    // A missing JSON property arrives as null and becomes an empty list, so after construction the
    // getters never return null.
    this.liveBouquets = trimLive(liveBouquets);
    this.vodBouquets = trimVod(vodBouquets);
    this.seriesBouquets = trimSeries(seriesBouquets);
  }

  private ArrayList<MainDto> extractLiveIds(ArrayList<LiveStream> streams) {
    // Wraps each stream's id in a MainDto and keeps the stream order.
    ArrayList<MainDto> ids = new ArrayList<>();
    for (LiveStream stream : streams) {
      ids.add(new MainDto(stream.getId()));
    }
    return ids;
  }

  private ArrayList<MainDto> extractSeriesIds(ArrayList<Series> streams) {
    ArrayList<MainDto> ids = new ArrayList<>();
    for (Series stream : streams) {
      ids.add(new MainDto(stream.getId()));
    }
    return ids;
  }

  private ArrayList<MainDto> extractVodIds(ArrayList<VodStream> streams) {
    ArrayList<MainDto> ids = new ArrayList<>();
    for (VodStream stream : streams) {
      ids.add(new MainDto(stream.getId()));
    }
    return ids;
  }

  //Should remove empty sub
  private ArrayList<LiveBouquet> trimLive(ArrayList<LiveBouquet> liveList) {
    if (liveList == null)
      return new ArrayList<>();
    for (int i = 0; i < liveList.size(); i++) {

      if ((liveList.get(i)).getLiveStreams().size() <= 0) {
        liveList.remove(i);
        // i steps back after a removal so the element that shifted into slot i is not skipped.
        // bouquetIndex is then taken from i, so it is the bouquet's position in the trimmed list:
        // for [empty, empty, B] with three streams, B ends at index 0 and its streams get
        // bouquetIndex 0 and originalIndex 0, 1 and 2.
        i--;
      } else {
        //Update original indexes of streams
        for (int k = 0; k < (liveList.get(i)).getLiveStreams().size(); k++) {
          (liveList.get(i)).getLiveStreams().get(k).setOriginalIndex(k);
          (liveList.get(i)).getLiveStreams().get(k).setBouquetIndex(i);
        }

        //Loop on sub bouquets
        for (int j = 0; j < (liveList.get(i)).getSubBouquets().size(); j++) {
          // Empty sub-bouquets are removed with the same step-back pattern; this runs before All
          // is inserted, so All is never tested here.
          if (liveList.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            (liveList.get(i)).getSubBouquets().remove(j);
            j--;
          }
        }

        if ((liveList.get(i)).getLiveStreams().size() > 0) {
          // Builds the All sub-bouquet from the ids of every live stream and inserts it at
          // position 0, ahead of the kept sub-bouquets.
          SubBouquet sub = new SubBouquet();
          sub.setName("All");
          sub.setStreams(extractLiveIds((liveList.get(i)).getLiveStreams()));
          (liveList.get(i)).getSubBouquets().add(0, sub);
        }
      }
    }
    // Returns the same list object that was passed in, now modified.
    return liveList;
  }

  //Should remove empty sub
  private ArrayList<SeriesBouquet> trimSeries(ArrayList<SeriesBouquet> seriesList) {
    if (seriesList == null)
      return new ArrayList<>();
    // Same steps as trimLive applied to series entries, whose ids form the All sub-bouquet.
    for (int i = 0; i < seriesList.size(); i++) {

      if ((seriesList.get(i)).getSeries().size() <= 0) {
        seriesList.remove(i);
        i--;
      } else {
        //Update original indexes of streams
        for (int k = 0; k < (seriesList.get(i)).getSeries().size(); k++) {
          (seriesList.get(i)).getSeries().get(k).setOriginalIndex(k);
          (seriesList.get(i)).getSeries().get(k).setBouquetIndex(i);
        }

        //Loop on sub bouquets
        for (int j = 0; j < (seriesList.get(i)).getSubBouquets().size(); j++) {
          if (seriesList.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            (seriesList.get(i)).getSubBouquets().remove(j);
            j--;
          }
        }

        if ((seriesList.get(i)).getSeries().size() > 0) {
          SubBouquet sub = new SubBouquet();
          sub.setName("All");
          sub.setStreams(extractSeriesIds((seriesList.get(i)).getSeries()));
          (seriesList.get(i)).getSubBouquets().add(0, sub);
        }
      }
    }
    return seriesList;
  }

  private ArrayList<VodBouquet> trimVod(ArrayList<VodBouquet> vodList) {
    //Should remove empty sub
    if (vodList == null)
      return new ArrayList<>();
    // Same steps as trimLive for VOD streams: empty bouquets go, streams get originalIndex and
    // bouquetIndex, empty sub-bouquets go, and All is inserted first.
    for (int i = 0; i < vodList.size(); i++) {

      if ((vodList.get(i)).getVodStreams().size() <= 0) {
        vodList.remove(i);
        i--;
      } else {
        //Update original indexes of streams
        for (int k = 0; k < (vodList.get(i)).getVodStreams().size(); k++) {
          (vodList.get(i)).getVodStreams().get(k).setOriginalIndex(k);
          (vodList.get(i)).getVodStreams().get(k).setBouquetIndex(i);
        }

        //Loop on sub bouquets
        for (int j = 0; j < (vodList.get(i)).getSubBouquets().size(); j++) {
          if (vodList.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
            (vodList.get(i)).getSubBouquets().remove(j);
            j--;
          }
        }


        if ((vodList.get(i)).getVodStreams().size() > 0) {
          SubBouquet sub = new SubBouquet();
          sub.setName("All");
          sub.setStreams(extractVodIds((vodList.get(i)).getVodStreams()));
          (vodList.get(i)).getSubBouquets().add(0, sub);
        }
      }
    }
    return vodList;
  }


  /**
   * Returns the stored list itself, so changes made by the caller affect this catalogue.
   */
  public ArrayList<LiveBouquet> getLiveBouquets() {
    return liveBouquets;
  }

  public ArrayList<SeriesBouquet> getSeriesBouquets() {
    return seriesBouquets;
  }

  public ArrayList<VodBouquet> getVodBouquets() {
    return vodBouquets;
  }

  /**
   * The setters store the list as given, without trimming or index updates.
   */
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
