/*
 * Data-access object for RecentArea rows. It adds no code of its own and inherits every operation
 * from the SQLiteSimple generic DAO, bound to RecentArea.
 */
package kr.zendero.sydelix.sqlite.dao;

import android.content.Context;

import garin.artemiy.sqlitesimple.library.SQLiteSimpleDAO;

import kr.zendero.sydelix.sqlite.models.RecentArea;

public class RecentAreaDAO extends SQLiteSimpleDAO<RecentArea> {

    public RecentAreaDAO(Context context) {
        super(RecentArea.class, context);
    }
    }
