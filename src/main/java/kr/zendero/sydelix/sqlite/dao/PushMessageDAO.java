/*
 * Data-access object for PushMessage rows. It adds no code of its own and inherits every operation
 * from the SQLiteSimple generic DAO, bound to PushMessage.
 */
package kr.zendero.sydelix.sqlite.dao;

import android.content.Context;

import garin.artemiy.sqlitesimple.library.SQLiteSimpleDAO;

import kr.zendero.sydelix.sqlite.models.PushMessage;

public class PushMessageDAO extends SQLiteSimpleDAO<PushMessage> {
    
    public PushMessageDAO(Context context) {
        super(PushMessage.class, context);
    }

 }
