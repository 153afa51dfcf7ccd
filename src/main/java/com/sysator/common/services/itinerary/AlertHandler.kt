/*
 * Turns raw alert updates into one running alert state. Each update is merged with the state
 * before it and pushed into a behavior processor. That processor starts from a default state and
 * replays the latest state to anyone who subscribes through observeStates. setListener must run
 * before any updates arrive.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.services.navigation.state.AlertObserverState
import com.sysator.common.services.navigation.state.AlertObserverState.AlertType
import com.sysator.cor3sdk.objects.navigation.AlertObserver
import com.sysator.cor3sdk.objects.navigation.maneuver.Alert
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor

internal class AlertHandler(private val alertObserver: AlertObserver) {

  private var subscription: Disposable? = null
  private val state = AlertObserverState()

  /**
   * The processor is created with a default value, so the !! in currentState always holds.
   */
  private val stateSubject = BehaviorProcessor.createDefault(state)
  private val currentState get() = stateSubject.value!!

  private fun onObserverUpdate(update: Alert) {
    val previous = currentState
    // A null typeName keeps the previous type. An empty name gives NONE, and
    // "ExitingControlledSpeedZone" gives ZONE_END. Any name not listed falls to FIXED.
    val type = update.typeName?.let {
      when(it) {
        "" -> AlertType.NONE
        "ApproachingControlledSpeedZone",
        -> AlertType.ZONE_START
        "EnteringControlledSpeedZone",
        "ExitingControlledSpeedZone" -> AlertType.ZONE_END
        else -> AlertType.FIXED
      }
    } ?: previous.type

    // a missing value keeps the previous one, a negative value clears it
    val newState = AlertObserverState.create(
      update.message,
      update.distance.let { if (it == null) previous.distance else if (it < 0) null else it },
      update.restriction.let { if (it == null) previous.restriction else if (it < 0) null else it },
      type)
    stateSubject.onNext(newState)
  }

  fun setListener() {
    val newSubscription = subscription
    // Subscribing again only when there is no live subscription means repeated calls never deliver
    // each alert twice.
    if (newSubscription == null || newSubscription.isDisposed) {
      val alertObservable = alertObserver.observeAlerts()
      this.subscription = alertObservable.subscribe { onObserverUpdate(it) }
    }
  }

  fun observeStates(): Flowable<AlertObserverState> = stateSubject
}
