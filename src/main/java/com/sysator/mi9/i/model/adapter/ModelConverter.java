/*
 * The operations every store (the seven DAOs and the two preference stores) offers over raw Lists
 * and BaseJsonModel values, named by what their SQL does; AbstractModel implements it abstractly
 * and defines none of them.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.i.model.BaseJsonModel;

import java.util.List;

public interface ModelConverter {
  // One store contract: `abandon` is the row id; the time column is `absent` or `abbreviation`.
  long insert(BaseJsonModel model);
  long insertOrReplace(BaseJsonModel model);
  List insertAll(List<? extends BaseJsonModel> models);
  List insertOrReplaceAll(List<? extends BaseJsonModel> models);
  int update(BaseJsonModel model);
  int delete(BaseJsonModel model);
  int deleteById(long id);
  int deleteByIds(List ids);
  int deleteByTime(long time);
  int deleteBefore(long time);
  int deleteByAccept(String accept);
  int countByTime(long time);
  BaseJsonModel getById(long id);
  BaseJsonModel getByTime(long time);
  List findByAccept(String accept);
  List findLimited(int limit);
}
