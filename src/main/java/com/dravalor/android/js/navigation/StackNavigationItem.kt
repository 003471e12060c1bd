/*
 * Groups eleven independent observable settings, each a BehaviorSubject seeded with Optional.None,
 * so a subscriber immediately receives the latest value and None marks a setting no one has
 * supplied yet; writers push values with onNext.
 */
package com.dravalor.android.js.navigation

import android.view.View
import android.widget.ImageView

import com.dravalor.android.js.utility.Optional

import io.reactivex.subjects.BehaviorSubject

/**
 * Because the data class copy() is shallow, a copy shares the same subjects as the original; only
 * rightButton is a var, so assigning it swaps the subject while earlier subscribers stay on the
 * old one.
 */
data class StackNavigationItem(
    val title: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.None),
    val toolbarLayout: BehaviorSubject<Optional<View>> = BehaviorSubject.createDefault(Optional.None),
    var rightButton: BehaviorSubject<Optional<Array<ImageView>>> = BehaviorSubject.createDefault(Optional.None),
    val backButtonVisibility: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.None),
    val backButtonClickHandler: BehaviorSubject<Optional<() -> Unit>> = BehaviorSubject.createDefault(Optional.None),
    val toolbarVisibility: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.None),
    val navigationIconVisibility: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.None),
    val toolbarBackgroundOpacity: BehaviorSubject<Optional<Float>> = BehaviorSubject.createDefault(Optional.None),
    val containerTopConstraint: BehaviorSubject<Optional<ContainerTopConstraintPosition>> = BehaviorSubject.createDefault(Optional.None),
    val backgroundColor: BehaviorSubject<Optional<Int>> = BehaviorSubject.createDefault(Optional.None),
    val disableAppBarLayoutBehavior: BehaviorSubject<Optional<Boolean>> = BehaviorSubject.createDefault(Optional.None)
)
