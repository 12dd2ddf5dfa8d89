package com.privetix.third.escore;

/** One step of a deep task (an entry of the job's "tasks"). */
class DeepTaskInfo implements java.io.Serializable {
	int id;
	int signDay;
	int signDelay;
	int isFinish;
	int canDo;
	int taskScore;
	int step;
	String taskDesc;
}
