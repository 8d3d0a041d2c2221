package com.garnolio.fj.viewmodel.mine

import com.garnolio.fj.common.base.BaseViewModel

class SettingViewModel : BaseViewModel()
