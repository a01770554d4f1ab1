package com.rallalio.englishstore.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.englishstore.bean.MainStoryResponse;

import java.util.List;

/**
 * The local collect table: one row per collected story class.
 */
@Dao
public interface CollectDao {

    @Query("SELECT * FROM collect")
    List<MainStoryResponse.InfoBean.DataBean> getCollectList();

    /**
     * Null when the class is not collected.
     */
    @Query("SELECT * FROM collect WHERE id = :uid")
    MainStoryResponse.InfoBean.DataBean getCollectByUid(int uid);

    /**
     * Collecting an already collected class replaces its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void collect(MainStoryResponse.InfoBean.DataBean dataBean);

    @Query("DELETE FROM collect WHERE id = :uid")
    void unCollectByUid(int uid);
}
