/*
 * Pairs a list of YeZhuDiary entries with one YeZhuDiaryDetail. It is carried as the data of
 * YeZhuResult and does not extend BaseResult itself.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.YeZhuDiary;
import com.solrazo.appjkkc.entity.YeZhuDiaryDetail;

import java.util.List;

public class YeZhuResultData {
    /**
     * This list and details are set independently, and no code here ties one to the other.
     */
    private List<YeZhuDiary> topiclist;
    private YeZhuDiaryDetail details;

    public List<YeZhuDiary> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(List<YeZhuDiary> topiclist) {
        this.topiclist = topiclist;
    }

    public YeZhuDiaryDetail getDetails() {
        return details;
    }

    public void setDetails(YeZhuDiaryDetail details) {
        this.details = details;
    }
}
