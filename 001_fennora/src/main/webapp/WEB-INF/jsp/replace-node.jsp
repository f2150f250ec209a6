<%-- Node replacement page (Soco2HostController, after ReplaceNode.init): replacement; the progress comes from the DWR object ReplaceNode of this session --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="s2h.menu.ReplaceNode"/></title>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/dwr/interface/ReplaceNode.js"></script>
<script type="text/javascript">
function refresh() {
  ReplaceNode.getReplacementInfoFromXML(function (res) {
    document.getElementById("replacement").innerHTML = res.html;
    setTimeout(refresh, 5000);
  });
}
function showConfig() {
  ReplaceNode.getConfigFileContent(function (content) {
    document.getElementById("config").textContent = content;
    ReplaceNode.getConfigFilePath(function (path) { document.getElementById("configPath").value = path; });
  });
}
function start() { ReplaceNode.startService(document.getElementById("configPath").value, refresh); }
function stop() { ReplaceNode.stopService(refresh); }
</script>
</head>
<body onload="refresh()">
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="s2h.menu.ReplaceNode"/></h2>
<c:if test="${not empty replacement}"><p id="step"><c:out value="${replacement.currentStep.number}"/> / <c:out value="${replacement.maxSteps}"/>: <c:out value="${replacement.currentStep.description}"/> (<c:out value="${replacement.currentStep.result}"/>)</p></c:if>
<div id="replacement"></div>
<button onclick="showConfig()">Configuration</button> <input type="hidden" id="configPath"/>
<button onclick="start()">Start</button> <button onclick="stop()">Stop</button>
<pre id="config"></pre>
</div>
</body>
</html>
