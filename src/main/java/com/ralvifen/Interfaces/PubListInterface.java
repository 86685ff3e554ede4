package com.ralvifen.Interfaces;

import com.ralvifen.Model.DataModel;

import java.util.ArrayList;

/**
 * Callbacks for choosing a health topic and for handing over the publication list found for it.
 */
public interface PubListInterface {

    void healthTopicListInterface(String topicName,String id);
    /**
     * Passes the items found for a topic together with the topic name.
     */
    void pubListCallBack(ArrayList<DataModel> topicIdArryalist,String topicNmae);
}
