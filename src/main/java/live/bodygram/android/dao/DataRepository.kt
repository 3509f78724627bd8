/*
 * Merges eight remote, local and streaming service interfaces into one type, so a single object
 * can be handed around and used for all of them.
 */
package live.bodygram.android.dao

import live.bodygram.android.dao.api.ApiService
import live.bodygram.android.dao.api.MercureService
import live.bodygram.android.dao.api.NonAuthApiService
import live.bodygram.android.dao.api.PaymentApiService
import live.bodygram.android.dao.api.interceptor.VODApiService
import live.bodygram.android.dao.db.AppDao
import live.bodygram.android.dao.db.SeenVideoDao
import live.bodygram.android.dao.db.SharedPreferencesDao

/**
 * Declares no members of its own; any implementation must provide every method of all eight parent
 * interfaces.
 */
interface DataRepository :
    ApiService,
    NonAuthApiService,
    AppDao,
    SharedPreferencesDao,
    MercureService,
    PaymentApiService,
    SeenVideoDao,
    VODApiService
