/*
 * Computes a record's cost through relaxCost. relaxCost looks up a stored node with the same id,
 * and if that node is larger it costs a copy carrying the stored subtitle, url and size.
 */
package com.sysator.mi9.storage;

import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.i.model.adapter.AbstractModel;
import com.sysator.mi9.conversion.dao.PageSummary;

public abstract class RouteCostEstimator extends AbstractModel {
   public abstract long computeCost(PageSummary node);

   @Override
   public long insertOrReplace(BaseJsonModel record) {
      // The record must be a PageSummary; any other type throws ClassCastException.
      return this.relaxCost((PageSummary) record);
   }

   public abstract PageSummary findNodeById(long id);

   // If a stored node with the same id has a larger size, its subtitle, url and size are kept.
   public long relaxCost(PageSummary node) {
      PageSummary cachedNode = this.findNodeById(node.id);
      if (cachedNode != null) {
         Long cachedSize = cachedNode.size;
         long oldSize = cachedSize == null ? 0L : cachedSize;
         Long nodeSize = node.size;
         long newSize = nodeSize == null ? 0L : nodeSize;
         // A null size counts as 0. A stored 500 against an incoming 200 costs a copy sized 500,
         // while an incoming 800 or an equal 500 costs the node as given.
         if (newSize < oldSize) {
            PageSummary names = node.copyWith(cachedNode.subtitle, cachedNode.url, Long.valueOf(oldSize));
            return this.computeCost(names);
         }
      }
      return this.computeCost(node);
   }
}
