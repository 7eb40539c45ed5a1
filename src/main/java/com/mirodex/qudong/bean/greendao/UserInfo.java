package com.mirodex.qudong.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * User table of the schema; the profile itself is kept in SharedPrefs.
 */
@Entity
public class UserInfo {
    @Id(autoincrement = true)
    private Long _id;

    public UserInfo(Long _id) {
        this._id = _id;
    }

    public UserInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
