/*
 * Declares counting, ranking, lookup and list conversion operations over raw Lists and
 * BaseJsonModel values, several keyed by long; AbstractModel implements it abstractly and defines
 * none of them.
 */
package com.sysator.mi9.i.model.adapter;

import com.sysator.mi9.i.model.BaseJsonModel;

import java.util.List;

public interface ModelConverter {
  List convertAll(List input);
  List filterAll(List input);
  int countOf(List input);
  int countOf(long key);
  int countOf(BaseJsonModel input);
  int rankOf(long key);
  int rankOf(BaseJsonModel key);
  int indexOf(long key);
  long indexOf(BaseJsonModel key);
  int parseId(String id);
  BaseJsonModel findOrNull(long key);
  int sizeOf(long key);
  BaseJsonModel findByKey(long key);
  List listById(int id);
  List listByName(String name);
  long toKey(BaseJsonModel input);
}
