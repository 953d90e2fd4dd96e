/*
 * Reads an SGF game file into a ChessManual. getContent loads the file as one string, and
 * getStrContainData extracts each value between a regex prefix and the next closing bracket.
 * parseSGF copies the header values into setters and turns the B and W move values into Point
 * objects sorted by step. Properties absent from the file leave their fields at null or 0.
 */
package com.pellatro.Go.adventure.weiqi;

import androidx.annotation.o0;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseSGF {
    /**
     * Both delimiters are regex fragments, so callers escape the brackets. The lazy group ends at
     * the first match of string2, so B[] yields an empty string; no match gives an empty list.
     */
    public static List<String> getStrContainData(String string, String string1, String string2) {
        //把截取到的数据放到集合中
        List<String> stringList = new ArrayList<>();
        //匹配该正则表达式的模式
        Pattern pattern = Pattern.compile(string1 + "(.*?)" + string2);
        //寻找该正则表达式在string中的位置
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            String str1 = matcher.group(1);
            //排除string中的string1和string2部分
            if (str1.contains(string1) || str1.contains(string2)) {
                continue;
            } else {
                stringList.add(str1);
            }
        }
        return stringList;
    }

    /**
     * Lines are joined with no separator, so a value split across lines still matches, since the
     * regex dot does not match line breaks. The finally block closes the reader even when reading
     * fails.
     */
    public String getContent(String path) throws IOException {
        FileReader fileReader = new FileReader(path);
        BufferedReader br= new BufferedReader(fileReader);
        String content="";
        String line;
        try {
            while ((line  = br.readLine()) != null) {
                content+=line;
            }
        } finally {
            br.close();
        }
        return content;
    }

    @o0(api = 24)
    public ChessManual parseSGF(String path) throws IOException {
        ChessManual chessManual=new ChessManual();
        String content=getContent(path);

        List<String> TE=getStrContainData(content,"TE\\[","\\]");
        // There is one setter call per match, so a repeated property keeps its last value.
        for (String s : TE) {
            chessManual.setTitle(s);
        }
        List<String> RD=getStrContainData(content,"RD\\[","\\]");
        for (String s : RD) {
            chessManual.setTime(s);
        }
        List<String> PC=getStrContainData(content,"PC\\[","\\]");
        for (String s : PC) {
            chessManual.setDict(s);
        }
        List<String> KO=getStrContainData(content,"KO\\[","\\]");
        for (String s : KO) {
            // Float.parseFloat throws NumberFormatException on a non-numeric value, including an
            // empty KO[].
            chessManual.setTiemu(Float.parseFloat(s));
        }
        List<String> RE=getStrContainData(content,"RE\\[","\\]");
        for (String s : RE) {
            chessManual.setResult(s);
        }
        List<String> PB=getStrContainData(content,"PB\\[","\\]");
        for (String s : PB) {
            chessManual.setBlackName(s);
        }
        List<String> BR=getStrContainData(content,"BR\\[","\\]");
        for (String s : BR) {
            chessManual.setBlacklevel(s);
        }
        List<String> PW=getStrContainData(content,"PW\\[","\\]");
        for (String s : PW) {
            chessManual.setWhiteName(s);
        }
        List<String> WR=getStrContainData(content,"WR\\[","\\]");
        for (String s : WR) {
            chessManual.setWhitelevel(s);
        }
        List<Point> playList =new ArrayList<>();
        int i=0;
        // The leading semicolon keeps properties such as PB[ from matching.
        List<String> BL=getStrContainData(content,";B\\[","\\]");
        for (String chess:BL) {
            // An empty value such as B[] is a pass: it takes its step but places no stone.
            if (chess.isEmpty()) {
                i++;
                continue;
            }
            // Letters a to z map to 0 to 25, so "dd" gives x=3, y=3. A letter outside a to z gives
            // -1.
            int x= "abcdefghijklmnopqrstuvwxyz".indexOf(String.valueOf(chess.charAt(0)));
            // A one-character value makes charAt(1) throw StringIndexOutOfBoundsException.
            int y="abcdefghijklmnopqrstuvwxyz".indexOf(String.valueOf(chess.charAt(1)));
            // Black value n, counting passes from 0, gets step 2n+1; for example B[dd], B[], B[cc]
            // give steps 1 and 5.
            Point point=new Point("black",x,y,2*i+1);
            playList.add(point);
            i++;
        }
        int m=0;
        List<String> WL=getStrContainData(content,";W\\[","\\]");
        for (String chess:WL) {
            if (chess.isEmpty()) {
                m++;
                continue;
            }
            int x= "abcdefghijklmnopqrstuvwxyz".indexOf(String.valueOf(chess.charAt(0)));
            int y="abcdefghijklmnopqrstuvwxyz".indexOf(String.valueOf(chess.charAt(1)));
            // White follows the same rules with even steps 2m+2, giving 2, 4, 6.
            Point point=new Point("white",x,y,2*m+2);
            playList.add(point);
            m++;
        }
        playList.sort(new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                // Odd black steps and even white steps come from separate counters and never tie,
                // so the list ends in step order.
                return p1.getStep()>p2.getStep()?1:-1;
            }
        });
        chessManual.setPlayList(playList);
        return chessManual;
    }
}
