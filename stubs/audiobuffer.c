/* libaudiobuffer 的替身（从服务器取摄像头音频并播放）：只有 JNI 函数，不联网，没有声音设备 */
#include <jni.h>
