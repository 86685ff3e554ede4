package com.ralvifen.Interfaces;

import com.ralvifen.Model.DataModel;

import java.util.ArrayList;

/**
 * Callbacks for handing over the search service's answer for a term, and the publication list
 * found for a topic.
 */
public interface PubListInterface {

    void healthTopicListInterface(String response,String searchTerm);
    /**
     * Passes the items found for a topic together with the topic name.
     */
    void pubListCallBack(ArrayList<DataModel> items,String topicName);
}
