/*
 * Pairs one JianliDiaryInfo with a list of YeZhuDiary entries. It does not extend BaseResult
 * itself and is carried as the data of JianliDiaryResult.
 */
package com.solrazo.appjkkc.net.ResponseResult;

import com.solrazo.appjkkc.entity.YeZhuDiary;

import java.util.List;

public class JianliResultData {
    private JianliDiaryInfo jl;

    /**
     * This uses the same element type as the topiclist in YeZhuResultData.
     */
    private List<YeZhuDiary> jtopiclist;

    public JianliDiaryInfo getJl() {
        return jl;
    }

    public void setJl(JianliDiaryInfo jl) {
        this.jl = jl;
    }

    public List<YeZhuDiary> getJtopiclist() {
        return jtopiclist;
    }

    public void setJtopiclist(List<YeZhuDiary> jtopiclist) {
        this.jtopiclist = jtopiclist;
    }
}
