package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.repository.HomeRepository

/** The classroom videos: reports a watched video as a finished task. */
class ClassroomViewModel : BaseViewModel() {

    private val repository by lazy { HomeRepository() }

    /** The coins the last report paid. */
    val taskReportResult = MutableLiveData<Int>()

    fun taskReport(taskType: String, seconds: Int) {
        launchRequest({
            val res = repository.taskReport(taskType, seconds)
            LogUtil.d("ClassroomViewModel", "taskReport $taskType $seconds: $res")
            taskReportResult.value = res["coins"] ?: 0
        })
    }
}
