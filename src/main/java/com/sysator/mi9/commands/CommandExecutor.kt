/*
 * Runs each incoming action against the navigation database and reports the result back through
 * the action itself. execute picks a branch by the action's concrete type. Most branches then
 * choose a table from the action's model with NavigationTables.resolveTable, make one repository
 * call, wrap the result in an Outcome and pass it to the action's handler or callback. Model kinds
 * that an operation does not serve get a Failure reply, and storage is not touched for them. A few
 * actions go straight to the trip or favorite DAOs. The only state is the database and a lazily
 * obtained check provider. Anything thrown along the way ends in ErrorDispatcher.
 */
package com.sysator.mi9.commands

import com.melvolor.karta.gps.NavigationInfoDatabase
import com.sysator.activation.service.NavigationTables
import com.sysator.mi9.cache.model.ModelMapper
import com.sysator.mi9.storage.StateModelMappers
import com.sysator.mi9.keys.CatalogItem
import com.sysator.mi9.keys.FlaggedTripleKey
import com.sysator.mi9.keys.GroupBase
import com.sysator.mi9.keys.Key2
import com.sysator.mi9.keys.KeyBase
import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.keys.MessageRecord
import com.sysator.mi9.keys.RecordBase
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.TripleKey
import com.sysator.mi9.keys.UserProfile
import com.sysator.mi9.keys.base.FlagCompanionBase as DeferredBase
import com.sysator.mi9.keys.base.NestedEntryBase as EntryBase
import com.sysator.mi9.keys.base.ItemCompanionBase as FavoriteBase
import com.sysator.mi9.keys.base.NestedGroupBase as ListBase
import com.sysator.mi9.keys.base.NestedKeyBase as PendingBase
import com.sysator.mi9.keys.base.Place
import com.sysator.mi9.keys.base.FlaggedKeyCompanionBase as ReadOnlyBase
import com.sysator.mi9.keys.base.RouteDetails
import com.sysator.mi9.keys.base.HolderParent as TableBase
import com.sysator.mi9.keys.base.Trip
import com.sysator.location.DelayedAction
import com.sysator.location.ErrorDispatcher
import com.sysator.location.IndexedAction
import com.sysator.location.ListAction
import com.sysator.location.RetryAction
import com.sysator.location.ScheduledAction
import com.sysator.location.TimedAction
import com.sysator.mi9.addon.BaseAction
import com.sysator.mi9.addon.BindingAction
import com.sysator.mi9.addon.CallbackAction
import com.sysator.mi9.addon.TimedAction as RemoveAction
import com.sysator.mi9.addon.ScheduledAction as TripQueryAction
import com.sysator.mi9.addon.connection.BatchAction
import com.sysator.mi9.addon.connection.ConnectTask
import com.sysator.mi9.addon.connection.DelayedTask
import com.sysator.mi9.addon.connection.EagerMode
import com.sysator.mi9.addon.connection.LazyMode
import com.sysator.mi9.addon.connection.LoadTask
import com.sysator.mi9.addon.connection.ServiceTask
import com.sysator.mi9.addon.connection.SessionRetry
import com.sysator.mi9.addon.connection.SessionTask
import com.sysator.mi9.auth.model.ContentItem
import com.sysator.mi9.channelsetting.LocationRecord
import com.sysator.mi9.i.model.BaseJsonModel
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.Outcome
import com.sysator.mi9.model.OutcomeSuccess
import com.sysator.mi9.model.OutcomeFactory
import com.sysator.mi9.i.model.adapter.ModelConverterKt.toDto
import com.sysator.mi9.i.model.adapter.ModelConverterKt.toModel
import com.sysator.mi9.i.model.adapter.ModelConverterKt.toModelList
import com.sysator.mi9.wifi.account.DateFormatter.formatTimestamp

/**
 * One executor is bound to one database for its whole life. Every branch reads or writes through
 * this instance, either via resolved tables or via its DAOs and preferences.
 */
internal class CommandExecutor(
    private val database: NavigationInfoDatabase,
) {

    /**
     * PositiveCheckProvider is looked up on first use only. The count and save paths pass it to
     * OutcomeFactory.ofChecked to turn raw repository results into an Outcome.
     */
    private val dispatcher by lazy { PositiveCheckProvider() as (Any?) -> Boolean }

    /**
     * Each branch sends exactly one reply, unless something throws first. The reply call itself
     * sits inside the try, so an exception raised by a handler or callback is also reported
     * through ErrorDispatcher.
     */
    suspend fun execute(action: BaseAction) {
        try {
            when (action) {
                is BindingAction -> handleDurationQuery(action)

                is BatchAction -> {
                    // All items go to a single table as one list, so a mixed batch is stored
                    // wherever its last element points.
                    val models = action.items
                    // An empty batch replies with Failure(null) at once and never resolves a
                    // table, because there is no last model to choose one.
                    val values = if (models.isEmpty()) {
                        Failure(null as String?)
                    } else {
                        // the last model decides which table is used for the whole batch
                        when (val model = models.last()) {
                            is Place,
                            is FlaggedTripleKey,
                            is LocationSample,
                            is MessageRecord,
                            is RouteDetails,
                            is RouteSession,
                            is Trip,
                            is TripleKey,
                            is UserProfile -> {
                                val repository = NavigationTables.resolveTable(model as Key2, database)
                                OutcomeSuccess(
                                    when (action.mode) {
                                        EagerMode.instance -> repository.insertOrReplaceAll(toModelList(models) as List<BaseJsonModel>)
                                        LazyMode.instance -> repository.insertAll(toModelList(models) as List<BaseJsonModel>)
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                )
                            }
                            is CatalogItem -> Failure(Throwable())
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // The reply is sent after the when has finished, so it happens once whichever
                    // branch produced values.
                    action.handler(values)
                }

                is ConnectTask -> handleFlagSet(action)
                is TimedAction -> handleItemLookup(action)
                is RetryAction -> handleLookupByName(action)
                is IndexedAction -> handleListQuery(action)
                is ScheduledAction -> handleFilteredListQuery(action)
                is SessionTask -> handleDistanceQuery(action)
                is ListAction -> handleEntryFetch(action)
                is ServiceTask -> handleServiceTask(action)
                is SessionRetry -> handleNameQuery(action)

                is CallbackAction -> {
                    // clearAllTables runs first. Then the country and trip preference stores are
                    // cleared, each with its own commit.
                    with(database) {
                        clearAllTables()
                        getCountries().prefs.edit()
                            .clear()
                            .commit()
                        getTrips().preferences.edit()
                            .clear()
                            .commit()
                    }
                    // The reply is always true. The results of the two commits are not looked at,
                    // so only an exception can turn this into a failure.
                    action.handler(OutcomeSuccess(true))
                }

                is TripQueryAction -> handleLocationQuery(action)

                is DelayedTask -> {
                    // This skips table resolution entirely and counts in the trip DAO with the action's
                    // delay value.
                    val countResult = database.getTripDao().count(action.delay)
                    action.handler(OutcomeSuccess(countResult))
                }

                is LoadTask -> dispatchRouteCheck(action)
                is DelayedAction -> dispatchStatusCheck(action)
                is RemoveAction -> handleVoidCommand(action)
            }
        } catch (t: Throwable) {
            // Receives the original action together with the Throwable, whether it came from
            // storage, a converter or the action's own reply.
            ErrorDispatcher.dispatchError(action, t)
        }
    }

    /**
     * Answers a LoadTask with the repository's deleteByTime for timeoutMillis. FavoriteBase sources are
     * turned down with a Failure before any table is resolved.
     */
    private suspend fun dispatchRouteCheck(action: LoadTask) {
        val model = action.source
        val values = when (model) {
            is EntryBase,
            is ReadOnlyBase,
            is TableBase,
            is KeyBase,
            is GroupBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofValue(repository.deleteByTime(action.timeoutMillis))
            }
            is PendingBase -> TODO()
            is DeferredBase -> TODO()
            is FavoriteBase -> Failure(Throwable())
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }

    /**
     * Same kind filter as dispatchStatusCheck's twin above, but it calls load with delayMillis.
     * The reply goes through callback, not handler.
     */
    private suspend fun dispatchStatusCheck(action: DelayedAction) {
        val model = action.source
        val values = when (model) {
            is EntryBase,
            is KeyBase,
            is GroupBase,
            is RecordBase,
            is ListBase,
            is ReadOnlyBase,
            is TableBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofValue(repository.deleteBefore(action.delayMillis))
            }
            is PendingBase -> TODO()
            is DeferredBase -> TODO()
            is FavoriteBase -> Failure(Throwable())
            else -> throw NoWhenBranchMatchedException()
        }
        action.callback(values)
    }

    /**
     * Counts rows matching the model's DTO form, eager or lazy according to action.mode. A
     * CatalogItem is rejected here, while the other listed model kinds are served.
     */
    private suspend fun handleDurationQuery(action: BindingAction) {
        val model = action.config
        val values = when (model) {
            is CatalogItem -> Failure(Throwable())
            is Place,
            is FlaggedTripleKey,
            is LocationSample,
            is MessageRecord,
            is RouteDetails,
            is RouteSession,
            is Trip,
            is TripleKey,
            is UserProfile -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeSuccess(
                    when (action.mode) {
                        EagerMode.instance -> repository.insertOrReplace(toDto(model))
                        LazyMode.instance -> repository.insert(toDto(model))
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }

    /**
     * Stores the model's DTO in its resolved table. The reply is OutcomeSuccess(true) whenever
     * update returns normally. A throw from update skips the reply and goes to execute's catch.
     */
    private suspend fun handleFlagSet(action: ConnectTask) {
        val model = action.config
        val values = when (model) {
            is CatalogItem -> Failure(Throwable())
            is Place,
            is FlaggedTripleKey,
            is LocationSample,
            is MessageRecord,
            is RouteDetails,
            is RouteSession,
            is Trip,
            is TripleKey,
            is UserProfile -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofValue(repository.update(toDto(model)))
                OutcomeSuccess(true)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }

    /**
     * getById is keyed by delayMillis and may return nothing. toModel runs only on a found row, so
     * a miss reaches ofNullable as null.
     */
    private suspend fun handleItemLookup(action: TimedAction) {
        val model = action.source
        val values = when (model) {
            is FavoriteBase -> Failure(Throwable())
            is PendingBase,
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is GroupBase,
            is KeyBase,
            is RecordBase,
            is ListBase,
            is DeferredBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofNullable(repository.getById(action.delayMillis)
                    ?.let { toModel(it) })
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.callback(values)
    }

    /**
     * Unlike the single-row lookup, this rejects DeferredBase as well as FavoriteBase. Each row
     * that findLimited returns for action.index is mapped to its model.
     */
    private suspend fun handleListQuery(action: IndexedAction) {
        val model = action.source
        val values = when (model) {
            is FavoriteBase,
            is DeferredBase -> Failure(Throwable())
            is PendingBase,
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is GroupBase,
            is KeyBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofList(repository.findLimited(action.index).map { toModel(it as BaseJsonModel) })
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.callback(values)
    }

    /**
     * Reads trips directly from the trip DAO for the start time and retry count and converts each row
     * to its remote form. It always replies with OutcomeSuccess, which may hold an empty list.
     */
    private suspend fun handleLocationQuery(action: TripQueryAction) {
        val values = OutcomeSuccess(
            database.getTripDao().selectPage(
                action.startTime,
                action.retryCount
            ).map { StateModelMappers.toRemoteModel(it as LocationRecord) }
        )
        action.handler(values)
    }

    private suspend fun handleFilteredListQuery(action: ScheduledAction) {
        val model = action.source
        val values = when (model) {
            is FavoriteBase -> OutcomeFactory.ofList(ModelMapper.toCatalogItems(database.getFavoriteDao()
                .loadConversions(formatTimestamp(action.delayMillis)) as List<ContentItem>))
            is PendingBase -> TODO()
            is DeferredBase -> TODO()
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is GroupBase,
            is KeyBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofList(repository.findByAccept(formatTimestamp(action.delayMillis))
                    .map { toModel(it as BaseJsonModel) })
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.callback(values)
    }

    /**
     * Counts by timeoutMillis in the resolved table. The raw count is turned into an Outcome by
     * ofChecked with the shared dispatcher, not by ofValue.
     */
    private suspend fun handleDistanceQuery(action: SessionTask) {
        val model = action.source
        val values = when (model) {
            is FavoriteBase -> Failure(Throwable())
            is PendingBase -> TODO()
            is DeferredBase -> TODO()
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is GroupBase,
            is KeyBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofChecked(repository.countByTime(action.timeoutMillis), dispatcher)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }

    /**
     * The table is resolved before the kind is inspected, so every config, including a
     * CatalogItem, picks its table up front.
     */
    private suspend fun handleServiceTask(action: ServiceTask) {
        val model = action.config
        val repository = NavigationTables.resolveTable(model, database)
        val result = when (model) {
            is CatalogItem -> {
                // A CatalogItem saves its contained items as a batch instead of converting itself
                // to a DTO.
                val results = repository.deleteByIds(model.items)
                OutcomeFactory.ofChecked(results, dispatcher)
            }
            is Place,
            is FlaggedTripleKey,
            is LocationSample,
            is MessageRecord,
            is UserProfile,
            is Trip,
            is TripleKey -> {
                // The other served kinds count rows equal to their DTO form.
                OutcomeFactory.ofChecked(repository.delete(toDto(model)), dispatcher)
            }
            is RouteDetails -> TODO()
            is RouteSession -> TODO()
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(result)
    }

    /**
     * There is no kind filter here, so every source is resolved and its items stored. The result
     * is checked against a SizeMatchPredicate built from this action instead of against the shared
     * dispatcher.
     */
    private suspend fun handleEntryFetch(action: ListAction) {
        val values = OutcomeFactory.ofChecked(NavigationTables.resolveTable(action.source, database)
            .deleteByIds(action.items), SizeMatchPredicate(action))
        action.callback(values)
    }

    /**
     * retryCount is formatted as a timestamp and used as the count key. Every non-table kind,
     * including FavoriteBase and PendingBase, is answered with Failure.
     */
    private suspend fun handleNameQuery(action: SessionRetry) {
        val model = action.source
        val values = when (model) {
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is GroupBase,
            is KeyBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofChecked(repository.deleteByAccept(formatTimestamp(action.retryCount.toLong())), dispatcher)
            }
            is FavoriteBase -> Failure(Throwable())
            is PendingBase -> Failure(Throwable())
            is DeferredBase -> Failure(Throwable())
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }

    /**
     * getByTime may return nothing. The optional chain keeps a miss as null all the way into
     * ofNullable, and only a found row is mapped to its model.
     */
    private suspend fun handleLookupByName(action: RetryAction) {
        val model = action.source
        val outcome = when (model) {
            is ReadOnlyBase,
            is EntryBase,
            is TableBase,
            is KeyBase,
            is GroupBase,
            is RecordBase,
            is ListBase -> {
                val repository = NavigationTables.resolveTable(model, database)
                OutcomeFactory.ofNullable(repository
                    .getByTime(action.delayMillis)
                    ?.let { toModel(it) })
            }
            is FavoriteBase,
            is PendingBase,
            is DeferredBase -> Failure(Throwable())
            else -> throw NoWhenBranchMatchedException()
        }
        action.callback(outcome)
    }

    /**
     * This is the only handler that is not suspending. It also refuses ReadOnlyBase along with the
     * non-table kinds, so only writable table kinds reach deleteById.
     */
    private fun handleVoidCommand(action: RemoveAction) {
        val delegate = action.source
        val values: Outcome = when (delegate) {
            is GroupBase,
            is EntryBase,
            is KeyBase,
            is TableBase,
            is RecordBase,
            is ListBase -> {
                // The row is removed by timeoutMillis, and the repository's result is wrapped by
                // ofValue before it is passed to the handler.
                val repository = NavigationTables.resolveTable(delegate, database)
                OutcomeFactory.ofValue(repository.deleteById(action.timeoutMillis))
            }
            is ReadOnlyBase,
            is FavoriteBase,
            is PendingBase,
            is DeferredBase -> Failure(Throwable())
            else -> throw NoWhenBranchMatchedException()
        }
        action.handler(values)
    }
}
