/*
 * The phases a screen's loading can be in, as held in BaseViewModel.loadingState.
 */
package com.garnolio.fj.common.base

enum class LoadingState { Loading, Success, Error }
