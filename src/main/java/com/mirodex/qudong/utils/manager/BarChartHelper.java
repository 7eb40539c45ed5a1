/*
 * Wraps one BarChart, along with the axes read from it at construction, and draws single, grouped
 * or multi-series bar data on it. Every show method first calls applyBaseStyle, which resets zoom
 * and reapplies the shared look. It then builds BarEntry lists, wraps them in BarDataSet and
 * BarData, tunes the x axis and calls setData. The range, limit line and description setters
 * change the cached axes or the description and call invalidate to redraw. Methods that take a
 * BarChart parameter act on that chart, but applyBaseStyle's axis settings go only to the axes
 * cached from the constructor's chart.
 */
package com.mirodex.qudong.utils.manager;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BarChartHelper {

    private Legend legend;
    private BarChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private LimitLine limitLine;

    /**
     * Axes are cached once, so every later call edits the same axis objects of this chart.
     */
    public BarChartHelper(BarChart chart) {
        this.chart = chart;
        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
    }

    /**
     * Used only by showGroupedBars. Turning value text off keeps the narrow grouped bars free of
     * numbers.
     */
    private void styleDataSet(BarDataSet dataSet, int color) {
        dataSet.setColor(color);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        dataSet.setDrawValues(false);
    }

    /**
     * setScaleEnabled(false) clears both the x and the y scaling flags, and touch off makes the
     * chart ignore gestures altogether.
     */
    public void disableInteraction(BarChart chart) {
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
    }


    /**
     * Re-enables only touch and drag. Scaling flags cleared by disableInteraction stay off, so a
     * chart passed through both methods can drag but cannot pinch or double-tap zoom.
     */
    public void enableInteraction(BarChart chart) {
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setTouchEnabled(true);

    }

    public void applyBaseStyle(BarChart chart) {
        // resetZoom runs first so that zoom left by an earlier show call does not carry over to
        // the new data.
        chart.resetZoom();
        //整个背景
        chart.setBackgroundColor(Color.WHITE);

        chart.setDrawGridBackground(false);
        //背影是否绘制一个阴影
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);


        //禁止绘制图表边框的线
        chart.setDrawBorders(false);


        //设置动画效果,Y轴,1秒,X坐标,1秒
        chart.animateY(1000, Easing.Linear);
        // Both animations run for 1000 ms, one on the y axis and one on the x axis.
        chart.animateX(1000, Easing.Linear);

        // 设置description Label
        Description description = chart.getDescription();
        description.setEnabled(false);

        // scaling x-axis and y-axis independently
        chart.setPinchZoom(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 靠近y轴左边的距离
        xAxis.setAxisMinimum(-0.5f);
        // Clears any maximum fixed by setXAxisRange or showGroupedBars so it is recomputed from
        // the data. The -0.5 minimum above leaves half a slot before a bar at x=0.
        xAxis.resetAxisMaximum();
        // showGroupedBars turns centered labels on, and this line turns them back off for the
        // single-series methods.
        xAxis.setCenterAxisLabels(false);

        //X轴最小间隔为1
        xAxis.setGranularity(1f);

        //是否绘制x轴线
        xAxis.setDrawAxisLine(false);

        //禁止绘制竖线
        xAxis.setDrawGridLines(false);

        //设置左侧Y轴的最小值为0
        leftAxis.setAxisMinimum(0f);

        //是否绘制Y左边的轴线
        leftAxis.setDrawAxisLine(false);

        //将左侧y轴的label显示到图表外部
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        //左侧Y轴顶部和底部不留空白
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceBottom(0f);

        //禁用右侧Y轴
        rightAxis.setEnabled(false);

        // The right axis is disabled, but setYAxisRange still mirrors the left axis range onto it.
        rightAxis.setDrawAxisLine(false);

        //最小值
        rightAxis.setAxisMinimum(0f);


        //字体大小
        rightAxis.setTextSize(1f);


        // The legend is configured here and then disabled at the end, so these settings show only
        // if a caller re-enables it.
        Legend legend = chart.getLegend();
        //图例形状为线
        legend.setForm(Legend.LegendForm.LINE);
        //文字大小
        legend.setTextSize(11f);
        //底部
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //左边起点
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //定位水平
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        //图例绘制在图表内部
        legend.setDrawInside(true);

        chart.getLegend().setEnabled(false);


    }

    /**
     * 设置描述文字
     */
    public void setDescriptionText(String text) {
        // Replaces the whole Description object, so an enabled flag set earlier through
        // setDescriptionEnabled is not kept.
        Description description = new Description();
        description.setText(text);
        chart.setDescription(description);
        chart.invalidate();
    }

    /**
     * 设置描述显示
     */
    public void setDescriptionEnabled(boolean enabled) {
        // Also replaces the object, so text set earlier through setDescriptionText is dropped.
        Description description = new Description();
        description.setEnabled(enabled);
        chart.setDescription(description);
        chart.invalidate();
    }

    /**
     * 增加一个限制线（y轴）
     */
    public void addHighLimitLine(float value, String name, int color) {
        if (name == null) {
            // Fallback label when no name is given. Lines accumulate on the left axis, one per
            // call, and nothing here removes them.
            name = "高限制线";
        }
        LimitLine limitLine = new LimitLine(value, name);
        limitLine.setLineWidth(4f);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);
        limitLine.setTextColor(color);
        leftAxis.addLimitLine(limitLine);
        chart.invalidate();
    }

    /**
     * 隐藏左侧的Y轴
     */
    public void hideLeftAxis() {
        // Disabling hides the left axis's labels and line, and the 0 minimum is kept so bars still
        // start at the base.
        leftAxis.setEnabled(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(1f);
    }

    /**
     * 增加一个限制线（y轴）
     */
    public void addLowLimitLine(int value, String name) {
        if (name == null) {
            name = "低限制线";
        }
        // No color is set, so the library's default line and text colors apply, unlike
        // addHighLimitLine.
        LimitLine limitLine = new LimitLine(value, name);
        limitLine.setLineWidth(4f);
        limitLine.setTextSize(10f);
        leftAxis.addLimitLine(limitLine);
        chart.invalidate();
    }


    /**
     * Arguments come max first, then min. With force false, the label count is a target that the
     * library may adjust.
     */
    public void setXAxisRange(float max, float min, int labels) {
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labels, false);
        chart.invalidate();
    }

    public void setYAxisRange(float max, float min, int labels) {
        // Equal max and min are accepted. Only an inverted range is ignored, which leaves both
        // axes unchanged.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labels, false);
        // The right axis mirrors the left so both keep one scale, even though applyBaseStyle keeps
        // it disabled.
        rightAxis.setAxisMaximum(max);//右侧的最值
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labels, false);
        chart.invalidate();
    }

    /**
     * 分组柱状图，每组数据一种颜色
     */
    public void showGroupedBars(List<String> xValues, LinkedHashMap<String, List<Integer>> map, @ColorInt List<Integer> colorList) {
        // Each map entry becomes one data set and takes the color at the same position in
        // colorList, so colorList needs at least as many entries as the map.
        applyBaseStyle(chart);


        List<IBarDataSet> sets = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Integer>> item : map.entrySet()) {
            String key = item.getKey();
            List<Integer> list = item.getValue();
            List<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // Entries start at x = their index in the list, and groupBars below moves them
                // into their groups.
                BarEntry barEntry = new BarEntry(j, list.get(j));
                barEntries.add(barEntry);
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, key);
            styleDataSet(barDataSet, colorList.get(i));
            sets.add(barDataSet);
            i++;
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        BarData barData = new BarData(sets);
        chart.setScaleY(1f);
        chart.setData(barData);
        //柱子的宽度

        barData.setBarWidth(0.7f / map.size());
        barData.groupBars(0, 0.3f, 0);

        // The axis runs from 0 to the label count, and centered labels put label k under group k,
        // which spans k to k+1.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xValues.size());
        xAxis.setCenterAxisLabels(true);
    }

    /**
     * 单组柱状图，x值和y值一一对应
     */
    public void showBars(List<Float> valuesX, List<Float> valuesY, String label, int color) {
        applyBaseStyle(chart);

        // More than 20 points start zoomed 2× on x only, with y unscaled, so the bars stay
        // readable.
        if (valuesX.size() > 20) {
            chart.zoom(2f, 1f, 0, 0);
        }
        //创建BarEntry的集合(代表y)
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        //向这个集合添加数据
        for (int i = 0; i < valuesX.size(); i++) {
            // valuesY is read by the same index, so it must be at least as long as valuesX.
            BarEntry barEntry = new BarEntry(valuesX.get(i), valuesY.get(i));
            barEntries.add(barEntry);
        }
        //将这个集合 转为BarDataSet 构造方法里是这个集合和这组数据的描述
        //每条数据集的数据条形颜色。
        BarDataSet barDataSet = new BarDataSet(barEntries, label);
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        //创建IBarDataSet 的集合
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);
        //将IBarDataSet 的集合转为BarData
        BarData barData = new BarData(iBarDataSets);
        //设置X轴标签的数量
        xAxis.setLabelCount(valuesX.size() - 1, false);
        //将BarData添加到图表中
        chart.setData(barData);
    }

    /**
     * 多组柱状图，每组y值对应一个数据集
     */
    public void showMultiBars(List<Float> valuesX, List<List<Float>> valuesY, List<String> label, List<Integer> color) {
        applyBaseStyle(chart);
        // Starts empty and receives one data set per list in valuesY, labeled and colored from the
        // same index in label and color.
        BarData barData = new BarData();
        int i = 0;
        for (i = 0; i < valuesY.size(); i++) {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (int j = 0; j < valuesY.get(i).size(); j++) {
                // x comes from valuesX at position j, so no inner list may be longer than valuesX.
                BarEntry barEntry = new BarEntry(valuesX.get(j), valuesY.get(i).get(j));
                barEntries.add(barEntry);
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, label.get(i));
            barDataSet.setColor(color.get(i));
            barDataSet.setValueTextColor(color.get(i));
            barDataSet.setValueTextSize(10f);
            // 左侧或者右侧的y轴依赖 set the y-axis dependency.
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barData.addDataSet(barDataSet);

        }
        int size = valuesY.size();

        // barWidth is a tenth of each series' share of 0.88. Bars take nine tenths and the gap
        // takes one tenth, so a group spans 0.12 + size × 10 × barWidth = 1 unit. For size 2,
        // barWidth is 0.044 and each bar is 0.396 wide.
        double barWidth = 0.88 / size / 10;
        xAxis.setLabelCount(valuesX.size() - 1, false);

        barData.setBarWidth((float) (barWidth * 9));
        barData.groupBars(0f, 0.12f, (float) barWidth);
        /**
         * 整个图标框架搭完之后要将绘好的框架画到UI上
         */
        chart.setData(barData);

    }


    public void showLabeledBars(String[] xValuesLable, List<Float> valuesY, String label, int color) {
        // Clearing and resetting offsets before styling drops the previous data and viewport
        // offsets. On null input, the chart is left cleared and styled but empty.
        chart.clear();
        chart.resetViewPortOffsets();
        applyBaseStyle(chart);
        if (xValuesLable == null || valuesY == null) {
            return;
        }

        if (xValuesLable.length > 20) {
            // Disabling and then enabling leaves drag and touch on but all scaling off. The touch
            // matrix is then reset and a fresh 2.5× x zoom applied, so repeated calls do not
            // compound the zoom.
            disableInteraction(chart);
            enableInteraction(chart);
            chart.zoomIn();
            chart.getViewPortHandler().getMatrixTouch().reset();
            chart.resetZoom();
            chart.zoom(2.5f, 1f, 0, 0);
        } else {
            // Short series get a plain 1× view, and the interaction flags are left as they were.
            chart.getViewPortHandler().getMatrixTouch().reset();
            chart.resetZoom();
            chart.fitScreen();
            chart.zoom(1f, 1f, 0, 0);
        }

        //创建BarEntry的集合(代表y)
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        //向这个集合添加数据
        for (int i = 0; i < xValuesLable.length; i++) {
            // x is the index i, which the IndexAxisValueFormatter below turns back into
            // xValuesLable[i]. valuesY needs at least as many items as there are labels.
            BarEntry barEntry = new BarEntry(i, valuesY.get(i));
            barEntries.add(barEntry);

        }


        //将这个集合转为BarDataSet 构造方法里是这个集合和这组数据的描述
        BarDataSet barDataSet = new BarDataSet(barEntries, label);
        //每条数据集的数据条形颜色。
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        //创建IBarDataSet 的集合
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);
        //将IBarDataSet 的集合转为BarData
        BarData barData = new BarData(iBarDataSets);
        //设置X轴标签的数量
        xAxis.setLabelCount(xValuesLable.length - 1, false);
        //重新定义Lable
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValuesLable));
        //将BarData添加到图表中
        chart.setData(barData);
    }

    /**
     * Follows the same steps as showLabeledBars and adds an optional formatter for the value text
     * drawn with each bar.
     */
    public void showLabeledBarsFormatted(String[] xValuesLable, List<Float> valuesY, String label, int color,
                                         ValueFormatter valueFormatter) {
        chart.clear();
        chart.resetViewPortOffsets();
        applyBaseStyle(chart);
        if (xValuesLable == null || valuesY == null) {
            return;
        }

        // Uses the same zoom rule: above 20 labels the x axis is zoomed 2.5× with drag allowed,
        // otherwise the view is 1×.
        if (xValuesLable.length > 20) {
            disableInteraction(chart);
            enableInteraction(chart);
            chart.zoomIn();
            chart.getViewPortHandler().getMatrixTouch().reset();
            chart.resetZoom();
            chart.zoom(2.5f, 1f, 0, 0);
        } else {
            chart.getViewPortHandler().getMatrixTouch().reset();
            chart.resetZoom();
            chart.fitScreen();
            chart.zoom(1f, 1f, 0, 0);
        }

        //创建BarEntry的集合(代表y)
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        //向这个集合添加数据
        for (int i = 0; i < xValuesLable.length; i++) {
            BarEntry barEntry = new BarEntry(i, valuesY.get(i));
            barEntries.add(barEntry);

        }


        //将这个集合转为BarDataSet 构造方法里是这个集合和这组数据的描述
        BarDataSet barDataSet = new BarDataSet(barEntries, label);
        //每条数据集的数据条形颜色。
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        // A null formatter keeps the data set's default value formatting.
        if (valueFormatter != null) {
            barDataSet.setValueFormatter(valueFormatter);
        }
        //创建IBarDataSet 的集合
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);
        //将IBarDataSet 的集合转为BarData
        BarData barData = new BarData(iBarDataSets);
        //设置X轴标签的数量
        xAxis.setLabelCount(xValuesLable.length - 1, false);
        //重新定义Lable
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValuesLable));
        //将BarData添加到图表中
        chart.setData(barData);
    }

}
